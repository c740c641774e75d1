/*
 * Lays out one calendar month as full seven-day rows of CalendarDay cells. buildMonth decides
 * where display starts: at the 1st of the month, or at the date startOfWeek returns for the week
 * before currentDate. It then counts the shown days and the leading and trailing padding, and
 * hands these counts to MonthData, whose construction builds the CalendarMonth. Days of the month
 * get a Simple view state, and padding days get none.
 */
package ru.belnolor.design_system.compose.calendar.calendar

import java.time.LocalDate
import java.time.YearMonth
import ru.belnolor.design_system.compose.calendar.day.CalendarDayViewState
import ru.belnolor.design_system.compose.calendar.entity.CalendarDay
import ru.belnolor.design_system.compose.calendar.entity.CalendarMonth
import ru.belnolor.design_system.compose.calendar.entity.DayPosition
import ru.belnolor.util.android.extensions.date.daysUntilDayOfWeek
import ru.belnolor.util.android.extensions.date.between
import ru.belnolor.util.android.extensions.date.startOfWeek
import ru.belnolor.util.android.extensions.date.toYearMonth

internal class MonthDataHelper(
    private val configuration: CalendarViewState.Configuration,
    private val currentDate: LocalDate,
) {

    fun buildMonth(month: YearMonth): CalendarMonth {
        // The rest of buildMonth branches on whether this date's month is before the requested
        // month. If so, the whole month is shown; otherwise display starts at this date and runs
        // to the end of its own month.
        val firstVisibleWeekDate =
            currentDate.minusWeeks(1).startOfWeek(configuration.firstDayOfWeek)
        val firstVisibleDay = when {
            firstVisibleWeekDate.toYearMonth() < month -> 1
            else -> firstVisibleWeekDate.dayOfMonth
        }
        // Example for the second case: a start date on the 18th of a 30-day month gives 30 - 18 +
        // 1 = 13 days.
        val days = when {
            firstVisibleWeekDate.toYearMonth() < month -> month.lengthOfMonth()
            else -> firstVisibleWeekDate.lengthOfMonth() - firstVisibleWeekDate.dayOfMonth + 1
        }
        // Leading padding, filled with days of the previous month, is only added when the whole
        // month is shown; the start-date case begins at offset 0.
        val inDays = when {
            firstVisibleWeekDate.toYearMonth() < month -> {
                configuration.firstDayOfWeek.daysUntilDayOfWeek(month.atDay(1).dayOfWeek)
            }
            else -> 0
        }
        // Trailing padding rounds the shown days up to whole weeks. With 33 counted days, 33 % 7 =
        // 5, so 2 days of the next month are added.
        val outDays = when {
            firstVisibleWeekDate.toYearMonth() < month -> {
                daysToWeekEnd(inDays + month.lengthOfMonth())
            }
            else -> daysToWeekEnd(days)
        }
        return MonthData(
            month = month,
            firstDisplayedDay = firstVisibleDay,
            daysDisplayedInMonths = days,
            inDays = inDays,
            outDays = outDays,
            config = configuration,
            currentDate = currentDate,
        )
            .calendarMonth
    }

    /**
     * Returns how many days complete the last week: 0 when weekDays is already a multiple of 7,
     * otherwise 7 minus the remainder.
     */
    private fun daysToWeekEnd(weekDays: Int): Int {
        val remaining = weekDays % 7
        return if (remaining == 0) 0 else 7 - remaining
    }

    private data class MonthData(
        private val month: YearMonth,
        private val firstDisplayedDay: Int,
        private val daysDisplayedInMonths: Int,
        private val inDays: Int,
        private val outDays: Int,
        private val config: CalendarViewState.Configuration,
        private val currentDate: LocalDate,
    ) {

        /**
         * Because of how buildMonth derives inDays and outDays, totalDays is a multiple of 7, so
         * every chunk in weeks has seven offsets.
         */
        private val totalDays = daysDisplayedInMonths + inDays + outDays
        /**
         * Offset 0 maps to this date, inDays before the first displayed day, so leading padding
         * lands in the previous month.
         */
        private val firstDate = month.atDay(firstDisplayedDay).minusDays(inDays.toLong())
        private val weeks = (0 until totalDays).chunked(7)
        private val previousMonth = month.minusMonths(1)
        private val nextMonth = month.plusMonths(1)

        /**
         * Properties initialise in declaration order, so this must stay after firstDate, weeks,
         * previousMonth and nextMonth, which createDay reads.
         */
        val calendarMonth = CalendarMonth(
            month = month,
            weekDays = weeks.map { week ->
                week.map { dayOffset ->
                    createDay(dayOffset = dayOffset)
                }
            },
        )

        /**
         * Classifies the date at dayOffset by its year-month. A date outside the previous, current
         * or next month throws IllegalStateException through error.
         */
        private fun createDay(dayOffset: Int): CalendarDay {
            val date = firstDate.plusDays(dayOffset.toLong())
            val ym = YearMonth.of(date.year, date.month)
            val position = when (ym) {
                month -> DayPosition.MonthDate
                previousMonth -> DayPosition.InDate
                nextMonth -> DayPosition.OutDate
                else -> error("Неверная дата: $date в месяце: $month")
            }
            // Only dates of this month get a view state: enabled when between the first and last
            // available slot dates, underlined when equal to currentDate. Padding days carry null.
            val dayViewState = if (position == DayPosition.MonthDate) {
                CalendarDayViewState.Simple(
                    text = date.dayOfMonth.toString(),
                    isEnabled = date.between(
                        startDate = config.firstAvailableTimeSlot.toLocalDate(),
                        endDate = config.lastAvailableTimeSlot.toLocalDate(),
                    ),
                    isUnderlined = date == currentDate,
                )
            } else {
                null
            }
            return CalendarDay(
                date = date,
                state = dayViewState,
            )
        }
    }
}
