package ru.belnolor.design_system.compose.calendar.entity

import androidx.compose.runtime.Immutable
import java.time.YearMonth

/**
 * Entries of the inner lists may be null as well as days.
 */
@Immutable
public data class CalendarMonth(
    val yearMonth: YearMonth,
    val weekDays: List<List<CalendarDay?>>,
)
