/*
 * Holds the selection for a month-paged calendar and turns clicks into updates on a per-month
 * cache of day data, choosing either one day or a period. Months are built lazily by
 * MonthDataHelper and kept in the store, while the chosen value lives in Compose state, so reading
 * selectedDate follows changes. In period mode the first click sets the start, the second checks
 * and fills the range, and the third resets and starts again.
 */
package ru.belnolor.design_system.compose.calendar.calendar

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import kotlin.math.abs
import ru.belnolor.design_system.compose.calendar.entity.CalendarMonth
import ru.belnolor.design_system.compose.calendar.entity.SelectedDate
import ru.belnolor.util.android.extensions.date.endOfWeek
import ru.belnolor.util.android.extensions.date.startOfWeek
import ru.belnolor.util.android.extensions.date.toYearMonth

@Stable
class CalendarState(private val state: CalendarViewState) {

    private val configuration = state.configuration
    /**
     * adjustStartMonth reads configuration, so this must stay below the configuration property,
     * since initializers run in declaration order.
     */
    private val startMonth = configuration.firstAvailableTimeSlot.toLocalDate().adjustStartMonth()
    private val endMonth = configuration.lastAvailableTimeSlot.toYearMonth()

    val today = LocalDate.now()
    private val selectedDateState = mutableStateOf<SelectedDate>(SelectedDate.None)
    private val store = createCalendarStore(today, configuration)
    /**
     * Counts both end months, for example March to May gives 2 months between them plus 1, which
     * is 3 pages; abs makes the result independent of argument order.
     */
    val monthCount = abs(ChronoUnit.MONTHS.between(endMonth, startMonth)).toInt() + 1
    private val monthDataHelper = MonthDataHelper(configuration, today)
    /**
     * Null in Single mode and for a Period without a length limit; every limit branch below checks
     * it.
     */
    private val maxPeriodLength = (state as? CalendarViewState.Period)?.maxPeriodLength

    /**
     * Runs after all initializers above, so a last slot in an earlier month than startMonth throws
     * IllegalStateException on construction.
     */
    init {
        if (endMonth.isBefore(startMonth)) {
            error("Неверный период: startMonth = $startMonth, endMonth=$endMonth.")
        }
    }

    /**
     * Скорректировать начало месяца в календаре.
     *
     * @receiver Дата, с которой должен начинаться календарь.
     *
     * @return Месяц для начала календаря.
     */
    private fun LocalDate.adjustStartMonth(): YearMonth {
        val currentMonth = toYearMonth()

        // Получаем первый день недели
        val firstDayOfWeek = configuration.firstDayOfWeek

        // Получаем дату в прошлой недели
        val previousWeek = minusWeeks(1)

        val endPreviousWeek = previousWeek
            .endOfWeek(firstDayOfWeek)
            .toYearMonth()
        val startPreviousWeek = previousWeek
            .startOfWeek(firstDayOfWeek)
            .toYearMonth()

        // If the first available day is the 3rd, the week before it starts in the previous month,
        // so the calendar opens one month earlier; from the 20th the whole previous week stays in
        // the current month and the month is kept.
        return if (endPreviousWeek.isBefore(currentMonth) || (startPreviousWeek.isBefore(currentMonth))) {
            // Возвращаем месяц на 1 раньше
            currentMonth.minusMonths(1)
        } else {
            currentMonth
        }
    }

    /**
     * A rejected end only shows a tooltip and leaves the selection as a start without an end, so
     * the next click tries again. With a limit of 16 and a start on the 10th, the 25th is accepted
     * and the 26th is refused, so at most 16 days are inclusive.
     */
    private fun selectRange(start: LocalDate, end: LocalDate) {
        if (end == start) {
            store.showEndIsSameTooltip(end)
            return
        } else if (end < start) {
            store.showEndBeforeStartTooltip(end)
            return
        } else if (maxPeriodLength != null && end >= start.plusDays(maxPeriodLength.toLong())) {
            store.showTooFarTooltip(end)
            return
        }
        store.setPeriodBody(start, end)
        selectedDateState.value = SelectedDate.Period(
            start = start,
            end = end
        )
    }

    /**
     * With a limit, the whole available window is flagged, which includes the days selectStartDate
     * cleared outside the old limit, not just the old range.
     */
    private fun applyMaxPeriod(start: LocalDate, end: LocalDate, selectStartDate: LocalDate) {
        var startDate = start
        var endDate = end
        if (maxPeriodLength != null) {
            startDate = configuration.firstAvailableTimeSlot.toLocalDate()
            endDate = configuration.lastAvailableTimeSlot.toLocalDate()
        }
        store.markRangeFlagged(
            startDate,
            endDate
        )
        selectStartDate(selectStartDate)
    }

    private fun onPeriodDateClicked(date: LocalDate) {

        val periodState = selectedDateState.value as? SelectedDate.Period
        // Bounds are checked before the selection state, so a click outside the window never
        // changes the selection.
        if (date < configuration.firstAvailableTimeSlot.toLocalDate()) {
            store.showUnavailableTooltip(date)
            return
        } else if (date > configuration.lastAvailableTimeSlot.toLocalDate()) {
            store.showTooFarTooltip(date)
            return
        } else if (periodState == null) {
            selectStartDate(date)
        } else if (periodState.end == null) { // выбрана только начальная дата
            selectRange(start = periodState.start, end = date)
        } else {
            // сброс выбранных дат и выбор новых начальной и конечной
            val markRangeDateFrom = periodState.start
            val markRangeDateTo = requireNotNull(periodState.end)

            applyMaxPeriod(
                start = markRangeDateFrom,
                end = markRangeDateTo,
                selectStartDate = date
            )
        }
    }

    private fun onSingleDateClicked(date: LocalDate) {
        // Null when nothing or a Period is selected, so the equality check below only skips a
        // repeat click on the same single day.
        val currentSelectionState = selectedDateState.value as? SelectedDate.Single
        val targetSelectionState = SelectedDate.Single(date)
        // ничего не делаем, если кликнули по уже выбранной дате
        if (currentSelectionState == targetSelectionState) {
            return
        }

        if (date < configuration.firstAvailableTimeSlot.toLocalDate()) {
            store.showUnavailableTooltip(date)
            return
        } else if (date > configuration.lastAvailableTimeSlot.toLocalDate()) {
            store.showTooFarTooltip(date)
            return
        }
        // The old day is unselected before the new one is marked, so at most one day shows as
        // selected.
        currentSelectionState?.let { store.unselectDay(it.date) }

        store.selectDay(date)
        selectedDateState.value = targetSelectionState
    }

    /**
     * With a limit, only days that can form a valid period stay available. For a window from the
     * 1st to the 31st, a click on the 10th and a limit of 16, the days from the 1st to the 9th and
     * from the 26th to the 31st are cleared.
     */
    private fun selectStartDate(date: LocalDate) {
        // Выбор начальной даты
        store.markStartEdge(date)

        // При выборе даты также сбрасываем область максимально доступного периода
        if (maxPeriodLength != null) {
            var startDate = configuration.firstAvailableTimeSlot.toLocalDate()
            // Skipped when the click is on the first available day, because the range before it
            // would be empty.
            if (startDate != date) {
                store.clearRange(
                    start = startDate,
                    end = date.minusDays(1)
                )
            }
            // The variable is reused here to hold the last available date.
            startDate = configuration.lastAvailableTimeSlot.toLocalDate()
            // Null when the limit reaches past the last available date, in which case nothing
            // after the start is cleared.
            val endDate = date.plusDays(maxPeriodLength.toLong()).takeIf { it <= startDate }
            if (endDate != null) {
                store.clearRange(
                    start = endDate,
                    end = configuration.lastAvailableTimeSlot.toLocalDate()
                )
            }
        }

        selectedDateState.value = SelectedDate.Period(
            start = date,
            end = null
        )
    }

    /**
     * Действия по наведению на дату.
     * @param date Дата, на которой пользователь поместил курсор.
     */
    fun onDateHovered(date: LocalDate) {
        store.clearTooltip(date)
    }

    /**
     * Получение месяца по позиции.
     * @param monthIndexInCalendar Позиция месяца в календаре. Начальный месяц всегда имеет индекс 0.
     *
     * @return Данные для отрисовки месяца.
     */
    fun getCalendarMonth(monthIndexInCalendar: Int): CalendarMonth {
        val month = startMonth.plusMonths(monthIndexInCalendar.toLong())
        // Index 0 is startMonth; each month is built once and cached, so later calls return the
        // stored object.
        return store[month] ?: monthDataHelper.buildMonth(month).also { calendarMonth ->
            store[month] = calendarMonth
        }
    }

    /**
     * Получение данных о выбранной дате или периоде.
     */
    val selectedDate: SelectedDate
        get() = selectedDateState.value

    /**
     * Действия по нажатию на дату.
     * @param date Дата, на которую пользователь нажал.
     */
    fun onDateClicked(date: LocalDate) {
        when (state) {
            is CalendarViewState.Single -> onSingleDateClicked(date)
            is CalendarViewState.Period -> onPeriodDateClicked(date)
        }
    }

    /**
     * Сброс выбранной даты(под одной диты или периода)
     */
    fun clearSelection() {
        when (val currentSelectedDate = selectedDateState.value) {
            is SelectedDate.Period -> {
                val dateFrom: LocalDate
                val dateTo: LocalDate

                // With a limit the whole window is flagged again to undo the clears made by
                // selectStartDate; without one only the chosen range is, and a start-only period
                // uses its start as both ends.
                if (maxPeriodLength != null) {
                    dateFrom = configuration.firstAvailableTimeSlot.toLocalDate()
                    dateTo = configuration.lastAvailableTimeSlot.toLocalDate()
                } else {
                    dateFrom = currentSelectedDate.start
                    dateTo = currentSelectedDate.end ?: dateFrom
                }

                store.markRangeFlagged(
                    start = dateFrom,
                    end = dateTo
                )
            }

            is SelectedDate.Single -> {
                store.markRangeFlagged(
                    start = currentSelectedDate.date,
                    end = currentSelectedDate.date
                )
            }

            is SelectedDate.None -> Unit
        }

        // Reset after the store is updated, so the branches above still see the old selection.
        selectedDateState.value = SelectedDate.None
    }
}
