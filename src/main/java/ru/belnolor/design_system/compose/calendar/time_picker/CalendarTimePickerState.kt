/*
 * Holds the selectable hour lists for the time picker, built once from a view state and then
 * changed by user selection. The init block turns each TimeData into a TimeList of hourly items,
 * each with preformatted text, and records the selected index. The select functions replace the
 * whole list inside a Compose mutable state, so readers of receiveList, returnList and their
 * selected times recompose. The return list is only filled for the receive-and-return variant and
 * stays empty otherwise.
 */
package ru.belnolor.design_system.compose.calendar.time_picker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import ru.belnolor.design_system.compose.calendar.utils.CalendarDateFormatter

@Stable
class CalendarTimePickerState(
    private val dateFormatter: CalendarDateFormatter,
    state: CalendarTimePickerViewState
) {

    private val receiveListState = mutableStateOf(TimeList())

    private val returnListState = mutableStateOf(TimeList())

    init {
        when (state) {
            is CalendarTimePickerViewState.Receive -> {
                receiveListState.value = buildTimeList(state.data)
            }
            is CalendarTimePickerViewState.ReceiveAndReturn -> {
                receiveListState.value = buildTimeList(state.receiveData)
                returnListState.value = buildTimeList(state.returnData)
            }
        }
    }

    val receiveList: TimeList
        get() = receiveListState.value

    val returnList: TimeList
        get() = returnListState.value

    val receiveTime: LocalTime?
        get() = receiveList.selectedTime

    val returnTime: LocalTime?
        get() = returnList.selectedTime

    fun selectReceive(item: TimeList.Item) {
        receiveListState.value = receiveListState.value.select(item)
    }

    fun selectReturn(item: TimeList.Item) {
        returnListState.value = returnListState.value.select(item)
    }

    /**
     * Matches the chosen item by localTime rather than by identity, clears any other selected flag
     * and records the index of the match. If no item has that time, the result has nothing
     * selected and selectedIndex is null.
     */
    private fun TimeList.select(item: TimeList.Item): TimeList {
        var selectedIndex: Int? = null
        val items = mapIndexed { index, legacy ->
            when {
                legacy.isSelected && item.localTime != legacy.localTime -> legacy.copy(isSelected = false)
                item.localTime == legacy.localTime -> {
                    selectedIndex = index
                    legacy.copy(isSelected = true)
                }
                else -> legacy
            }
        }
        return TimeList(items = items, selectedIndex = selectedIndex)
    }

    /**
     * Counts whole hours between start and end, so 00:00 to 18:00 gives 18 and the inclusive range
     * 0..18 yields 19 items. A half-hour remainder is dropped, and an end before start gives a
     * negative count and an empty list. selectedIndex stays null unless selectedTime falls exactly
     * on one of the hourly steps.
     */
    private fun buildTimeList(data: CalendarTimePickerViewState.TimeData): TimeList {
        val start = data.startTime
        val end = data.endTime
        val items = mutableListOf<TimeList.Item>()
        val time = ChronoUnit.HOURS.between(start, end)
        var selectedIndex: Int? = null
        (0..time).forEach { index ->
            val localTime = start.plusHours(index)
            var isSelected = false
            if (localTime == data.selectedTime) {
                isSelected = true
                selectedIndex = index.toInt()
            }
            val text = dateFormatter.formatTime(localTime)
            items.add(
                TimeList.Item(
                    text = text,
                    localTime = localTime,
                    isSelected = isSelected,
                )
            )
        }
        return TimeList(items = items, selectedIndex = selectedIndex)
    }

    /**
     * Exposes its items as a read-only List through a copied ArrayList. Equality and hashing
     * compare items and selectedIndex, so two lists with the same content count as equal.
     */
    @Immutable
    class TimeList(
        private val items: List<Item> = emptyList(),
        val selectedIndex: Int? = null
    ) : List<TimeList.Item> by ArrayList(items) {

        val selectedTime: LocalTime?
            get() = selectedIndex?.let { getOrNull(it) }?.localTime

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TimeList) return false

            if (items != other.items) return false
            if (selectedIndex != other.selectedIndex) return false

            return true
        }

        override fun hashCode(): Int {
            var result = items.hashCode()
            result = 31 * result + (selectedIndex?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "TimeList(items=$items, selectedIndex=$selectedIndex)"
        }

        data class Item(
            val text: String,
            val localTime: LocalTime,
            val isSelected: Boolean
        )
    }

}

@Composable
fun rememberCalendarTimePickerState(
    state: CalendarTimePickerViewState,
    formatter: CalendarDateFormatter
): CalendarTimePickerState {
    // remember has no keys, so a different view state or formatter passed on a later composition
    // is ignored and the first state object lives on.
    return remember { CalendarTimePickerState(formatter, state) }
}
