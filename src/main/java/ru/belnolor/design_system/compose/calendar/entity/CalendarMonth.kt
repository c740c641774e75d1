package ru.belnolor.design_system.compose.calendar.entity

import androidx.compose.runtime.Immutable
import java.time.YearMonth

/**
 * One list of days per displayed week.
 */
@Immutable
public data class CalendarMonth(
    val month: YearMonth,
    val weekDays: List<List<CalendarDay>>,
)
