/*
 * Enumerates the three day positions InDate, MonthDate and OutDate.
 */
package ru.belnolor.design_system.compose.calendar.entity

public enum class DayPosition {
    InDate, MonthDate, OutDate
}
