/*
 * Turns calendar values into display text with fixed patterns and theme colors passed in at
 * construction. formatDateRange and formatMonthTitle build AnnotatedString spans, with dates in
 * graphite and the year in mediumGray. formatTime returns a 24-hour string, and weekdayLabels
 * returns fixed abbreviations. The instance holds only immutable formatters and the color object,
 * so it can be reused across calls.
 */
package ru.belnolor.design_system.compose.calendar.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import ru.belnolor.design_system.compose.theme.Color

internal class CalendarDateFormatterImpl(
    private val color: Color,
) : CalendarDateFormatter {

    /**
     * DateTimeFormatter.ofPattern without a locale uses the JVM default locale, so month names
     * from the MMMM patterns follow the device language.
     */
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    private val yearFormatter = DateTimeFormatter.ofPattern("yyyy")
    private val dayFormatter = DateTimeFormatter.ofPattern("d")
    private val dayMonthFormatter = DateTimeFormatter.ofPattern("d MMMM")
    private val monthFormatter = DateTimeFormatter.ofPattern("MMMM")

    override fun formatDateRange(
        start: LocalDate,
        end: LocalDate?
    ): AnnotatedString {
        val startText: String
        val endText: String?

        when {
            // An open range shows only the start date, for example "3 March", and gets no
            // separator.
            end == null -> {
                startText = dayMonthFormatter.format(start)
                endText = null
            }
            // Within one month the start shows only the day number
            start.month == end.month && start.year == end.year -> {
                startText = dayFormatter.format(start)
                endText = dayMonthFormatter.format(end)
            }
            else -> {
                startText = dayMonthFormatter.format(start)
                endText = dayMonthFormatter.format(end)
            }
        }

        val dateStyle = SpanStyle(color = color.graphite)

        return buildAnnotatedString {
            withStyle(dateStyle) {
                append(startText)
            }

            if (endText != null) {
                // The hyphen has no spaces and stays outside the date style, so it takes the
                // surrounding text color.
                append("-")
                withStyle(dateStyle) {
                    append(endText)
                }
            }
        }
    }

    override fun formatMonthTitle(month: YearMonth, showYear: Boolean): AnnotatedString {
        val monthText = monthFormatter.format(month)
        // With showYear true the title reads, for example, "March 2024", with the year in
        // mediumGray after a plain space.
        val yearText = if (showYear) yearFormatter.format(month) else null

        return buildAnnotatedString {
            withStyle(SpanStyle(color = color.graphite)) {
                append(monthText)
            }
            if (yearText != null) {
                append(" ")
                withStyle(SpanStyle(color = color.mediumGray)) {
                    append(yearText)
                }
            }
        }
    }

    override fun formatTime(time: LocalTime): String {
        return timeFormatter.format(time)
    }

    /**
     * These labels are fixed literals and do not follow the formatters' locale, so only the month
     * names change with the device language.
     */
    override fun weekdayLabels(): Map<DayOfWeek, String> {
        return mapOf(
            DayOfWeek.MONDAY to "ПН",
            DayOfWeek.TUESDAY to "ВТ",
            DayOfWeek.WEDNESDAY to "СР",
            DayOfWeek.THURSDAY to "ЧТ",
            DayOfWeek.FRIDAY to "ПТ",
            DayOfWeek.SATURDAY to "СБ",
            DayOfWeek.SUNDAY to "ВС",
        )
    }
}
