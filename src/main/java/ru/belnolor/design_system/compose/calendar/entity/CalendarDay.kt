/*
 * Pairs a date with a nullable cell view state and an optional tooltip text, which defaults to
 * null.
 */
package ru.belnolor.design_system.compose.calendar.entity

import androidx.compose.runtime.Immutable
import java.time.LocalDate
import ru.belnolor.design_system.compose.calendar.day.CalendarDayViewState

@Immutable
public data class CalendarDay(
    val date: LocalDate,
    val state: CalendarDayViewState?,
    val tooltipText: String? = null
)
