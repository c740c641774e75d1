/*
 * Declares the calendar's text contract for date ranges, month titles, times and weekday headers;
 * the styled parts come back as AnnotatedString so callers can render colored spans.
 */
package ru.belnolor.design_system.compose.calendar.utils

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth

@Immutable
interface CalendarDateFormatter {

    fun formatDateRange(start: LocalDate, end: LocalDate?): AnnotatedString


    fun formatMonthTitle(month: YearMonth, showYear: Boolean): AnnotatedString


    fun formatTime(time: LocalTime): String


    fun weekdayLabels(): Map<DayOfWeek, String>
}
