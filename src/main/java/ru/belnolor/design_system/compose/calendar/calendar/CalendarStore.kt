/*
 * Holds the calendar's months keyed by YearMonth in a Compose snapshot map and rewrites their day
 * states and tooltips for single selection, periods and flagged ranges. Each change copies a
 * CalendarMonth through mapDays, which flattens its weeks, maps each day and splits the days back
 * into rows of seven, and then writes the month back. Range operations first check that end is not
 * before start, edit a copy of the whole map and apply it with one putAll. State changes skip days
 * whose state is null, while tooltips are set on any day.
 */
package ru.belnolor.design_system.compose.calendar.calendar

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.snapshots.StateObject
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import ru.belnolor.design_system.compose.calendar.day.CalendarDayViewState
import ru.belnolor.design_system.compose.calendar.entity.CalendarDay
import ru.belnolor.design_system.compose.calendar.entity.CalendarMonth
import ru.belnolor.util.android.extensions.date.toYearMonth

/**
 * Map access and snapshot state are both delegated to the same SnapshotStateMap, so the store can
 * serve as a StateObject and also act as a plain mutable map.
 */
@Stable
internal class CalendarStore(
    private val today: LocalDate,
    private val configuration: CalendarViewState.Configuration,
    snapshotMap: SnapshotStateMap<YearMonth, CalendarMonth>
) : MutableMap<YearMonth, CalendarMonth> by snapshotMap, StateObject by snapshotMap {

    private val resources = configuration.resources

    // region Режимы

    fun selectDay(date: LocalDate) {
        updateDayState(date) { CalendarDayViewState.Selected.One(it.text) }
    }

    /**
     * Skips start, because the range begins at 1, so start keeps whatever markStartEdge set. Days
     * strictly between start and end become body and end becomes End. If start equals end, the
     * range is empty and nothing changes. Example with Monday as the first weekday and a period
     * from Mon 1st to Thu 4th: the 2nd and 3rd become Middle and the 4th becomes End.
     */
    fun setPeriodBody(start: LocalDate, end: LocalDate) {
        val firstDayOfWeek = configuration.firstDayOfWeek
        validatePeriod(start, end)

        val endDate = ChronoUnit.DAYS.between(start, end)

        val buff = toMutableMap()
        (1..endDate).onEach { period ->
            val date = start.plusDays(period)
            val key = date.toYearMonth()
            // getValue throws when a month inside the range is not in the map, whereas
            // updatePeriod skips missing months.
            val month = buff.getValue(key)

            buff[key] = if (period < endDate) month.mapDays { calendarDay ->
                val state = calendarDay.state
                when {
                    // Left is chosen when the day falls on firstDayOfWeek, Right when the next day
                    // does, and Middle for any other body day.
                    calendarDay.date != date || state == null -> calendarDay
                    // Сделать более универсально
                    date.dayOfWeek == firstDayOfWeek ->
                        calendarDay.copy(state = CalendarDayViewState.Selected.Period.Body.Left(state.text))

                    // Сделать более универсально
                    date.plusDays(1).dayOfWeek == firstDayOfWeek ->
                        calendarDay.copy(state = CalendarDayViewState.Selected.Period.Body.Right(state.text))

                    else -> calendarDay.copy(state = CalendarDayViewState.Selected.Period.Body.Middle(state.text))
                }
            } else month.mapDays { calendarDay ->
                val state = calendarDay.state
                // This branch runs only for the last iteration, where period equals endDate.
                if (calendarDay.date == date && state != null) {
                    calendarDay.copy(state = CalendarDayViewState.Selected.Period.Edge.End(state.text))
                } else {
                    calendarDay
                }
            }
        }
        putAll(buff)
    }

    /**
     * Only a One selection reverts to Simple, keeping its text; every other state, including
     * period states, stays as it is.
     */
    fun unselectDay(date: LocalDate) {
        updateMonth(key = date.toYearMonth()) { day ->
            val state = day.state
            when (state) {
                is CalendarDayViewState.Selected.One -> day.copy(state = CalendarDayViewState.Simple(state.text))
                else -> day
            }
        }
    }

    fun clearRange(start: LocalDate, end: LocalDate) {
        // Covers start through end inclusive. This passes false as the second Simple argument,
        // where markRangeFlagged passes true, and marks the day matching today.
        updatePeriod(start, end) { state, date -> CalendarDayViewState.Simple(state.text, false, date == today) }
    }

    fun markRangeFlagged(start: LocalDate, end: LocalDate) {
        updatePeriod(start, end) { state, date -> CalendarDayViewState.Simple(state.text, true, date == today) }
    }

    // endregion

    // region Tooltips

    fun showUnavailableTooltip(date: LocalDate) {
        updateDayTooltip(date, resources.dateUnavailableTooltip)
    }

    fun showTooFarTooltip(date: LocalDate) {
        updateDayTooltip(date, resources.dateTooFarTooltip)
    }

    fun showEndIsSameTooltip(date: LocalDate) {
        updateDayTooltip(date, resources.endDateIsTheSameTooltip)
    }

    fun showEndBeforeStartTooltip(date: LocalDate) {
        updateDayTooltip(date, resources.endDateShouldBeAfterStartTooltip)
    }

    fun clearTooltip(date: LocalDate) {
        updateDayTooltip(date, null)
    }

    // endregion

    fun markStartEdge(date: LocalDate) {
        updateDayState(date) { CalendarDayViewState.Selected.Period.Edge.Start(it.text) }
    }

    // region Support

    private fun updatePeriod(
        start: LocalDate,
        end: LocalDate,
        toState: (CalendarDayViewState, LocalDate) -> CalendarDayViewState,
    ) {
        validatePeriod(start, end)

        val endDate = ChronoUnit.DAYS.between(start, end)

        // Each iteration reads the month back from buff, so edits to several days of one month
        // build on each other before the single putAll.
        val buff = toMutableMap()
        (0..endDate).onEach { period ->
            val date = start.plusDays(period)
            val key = date.toYearMonth()
            // Months absent from the map are skipped instead of failing.
            val month = buff[key] ?: return@onEach
            buff[key] = month.mapDays { calendarDay ->
                val state = calendarDay.state
                when {
                    calendarDay.date != date || state == null -> calendarDay
                    else -> calendarDay.copy(state = toState(state, date))
                }
            }
        }
        putAll(buff)
    }

    private fun updateDayState(date: LocalDate, toState: (CalendarDayViewState) -> CalendarDayViewState) {
        updateMonth(key = date.toYearMonth()) { calendarDay ->
            val state = calendarDay.state
            when {
                calendarDay.date != date || state == null -> calendarDay
                else -> calendarDay.copy(state = toState(state))
            }
        }
    }

    private fun validatePeriod(start: LocalDate, end: LocalDate) {
        // Throws IllegalStateException when end is before start; equal dates pass.
        check(end >= start) { "Неверные границы периода: startPeriod=$start, endPeriod=$end" }
    }

    private fun updateDayTooltip(date: LocalDate, tooltip: String?) {
        updateMonth(key = date.toYearMonth()) { calendarDay ->
            when {
                // Unlike state changes, the tooltip is set even when the day's state is null.
                calendarDay.date != date -> calendarDay
                else -> calendarDay.copy(tooltipText = tooltip)
            }
        }
    }

    private fun updateMonth(
        key: YearMonth,
        block: (CalendarDay) -> CalendarDay,
    ) {
        // getValue throws when the month is not in the map, so every single-day operation needs
        // its month loaded first.
        put(key, getValue(key).mapDays(block))
    }

    /**
     * The output rows are always chunks of seven taken from the flat day order.
     */
    private fun CalendarMonth.mapDays(
        block: (CalendarDay) -> CalendarDay,
    ) = copy(weekDays = weekDays.flatten().asSequence().map(block).chunked(7).toList())

    // endregion
}

/**
 * Starts with an empty map, so months must be put in before any day operation that uses getValue.
 */
internal fun createCalendarStore(
    today: LocalDate,
    configuration: CalendarViewState.Configuration
) = CalendarStore(today, configuration, mutableStateMapOf())
