/*
 * Wraps a picker view state and derives the states for its calendar and time picker parts. The
 * calendar state copies the shared configuration, fixes Monday as the first day of the week, and
 * follows the single or period subtype of the wrapped state. The time picker state starts from the
 * date the user chose and sets each wheel's bounds and preselected time. The earliest allowed time
 * is clipped only on the first available day.
 */
package ru.belnolor.design_system.compose.calendar

import androidx.compose.runtime.Immutable

import java.time.DayOfWeek
import java.time.LocalTime

import ru.belnolor.design_system.compose.calendar.calendar.CalendarViewState
import ru.belnolor.design_system.compose.calendar.entity.SelectedDate
import ru.belnolor.design_system.compose.calendar.time_picker.CalendarTimePickerViewState

@Immutable
data class DateTimePickerHelper(
    private val state: DateTimePickerViewState,
) {

    fun toCalendarViewState(): CalendarViewState {
        // Built once and shared by both branches; the first day of the week is fixed rather than
        // read from the state.
        val configuration = state.configuration.run {
            CalendarViewState.Configuration(
                firstAvailableTimeSlot = firstAvailableTimeSlot,
                lastAvailableTimeSlot = lastAvailableTimeSlot,
                firstDayOfWeek = DayOfWeek.MONDAY,
                resources = CalendarViewState.Configuration.Resources(
                    dateTooFarTooltip = resources.dateTooFarTooltip,
                    endDateIsTheSameTooltip = resources.endDateIsTheSameTooltip,
                    endDateShouldBeAfterStartTooltip = resources.endDateShouldBeAfterStartTooltip,
                    dateUnavailableTooltip = resources.dateUnavailableTooltip,
                ),
            )
        }

        return when (state) {
            is DateTimePickerViewState.Single -> CalendarViewState.Single(configuration)
            is DateTimePickerViewState.Period -> CalendarViewState.Period(
                configuration = configuration,
                maxPeriodLength = state.maxPeriodLength,
            )
        }
    }

    fun toTimePickerViewState(selectedPeriod: SelectedDate): CalendarTimePickerViewState {
        val resources = state.configuration.run {
            CalendarTimePickerViewState.Receive.Resources(
                receiveHeaderText = resources.receiveHeaderText,
                selectButtonText = resources.selectButtonText,
                resetButtonText = resources.resetButtonText,
            )
        }

        // Default wheel bounds run from midnight up to 23:00, the latest time offered.
        val firstTime = LocalTime.of(0, 0)
        val lastTime = LocalTime.of(23, 0)

        return when (selectedPeriod) {
            is SelectedDate.Single -> {
                // The first slot's time limits the wheel only on its own date, for example a first
                // slot on day D at 14:00 gives 14:00 when D is chosen and 00:00 when D+1 is
                // chosen.
                val firstAvailableTimeSlot = state.configuration.firstAvailableTimeSlot
                    .takeIf { it.toLocalDate() == selectedPeriod.date }
                    ?.toLocalTime()
                    ?: firstTime

                // The default slot is preselected only if strictly later than the earliest allowed
                // time, for example default 10:00 with earliest 14:00 gives 14:00.
                val selectedTime = state.configuration.defaultTimeSlot
                    .takeIf { it > firstAvailableTimeSlot }
                    ?: firstAvailableTimeSlot

                val data = CalendarTimePickerViewState.TimeData(
                    startTime = firstAvailableTimeSlot,
                    endTime = lastTime,
                    selectedTime = selectedTime,
                )

                CalendarTimePickerViewState.Receive(data, resources)
            }

            is SelectedDate.Period -> {
                // Only the period's start date is checked against the first slot; the return wheel
                // always starts at midnight.
                val firstAvailableTimeSlot = state.configuration.firstAvailableTimeSlot
                    .takeIf { it.toLocalDate() == selectedPeriod.start }
                    ?.toLocalTime()
                    ?: firstTime

                val receiveTimeSelected = state.configuration.defaultTimeSlot
                    .takeIf { it > firstAvailableTimeSlot }
                    ?: firstAvailableTimeSlot

                // This branch needs a Period state, and the cast throws ClassCastException
                // otherwise. With autoRoundEndTimeToDay the return time mirrors the receive time,
                // for example 14:00 to 14:00; otherwise the raw default slot is used without
                // clipping.
                val returnTimeSelected = when ((state as DateTimePickerViewState.Period).autoRoundEndTimeToDay) {
                    true -> receiveTimeSelected
                    else -> state.configuration.defaultTimeSlot
                }

                val receiveData = CalendarTimePickerViewState.TimeData(
                    startTime = firstAvailableTimeSlot,
                    endTime = lastTime,
                    selectedTime = receiveTimeSelected,
                )

                val returnData = CalendarTimePickerViewState.TimeData(
                    startTime = firstTime,
                    endTime = lastTime,
                    selectedTime = returnTimeSelected,
                )

                // Resources are rebuilt here to add the return header; the earlier resources value
                // serves only the single branch.
                CalendarTimePickerViewState.ReceiveAndReturn(
                    receiveData = receiveData,
                    returnData = returnData,
                    resources = CalendarTimePickerViewState.ReceiveAndReturn.Resources(
                        receiveHeaderText = state.configuration.resources.receiveHeaderText,
                        selectButtonText = state.configuration.resources.selectButtonText,
                        returnHeaderText = state.configuration.resources.returnHeaderText,
                        resetButtonText = state.configuration.resources.resetButtonText,
                    ),
                )
            }

            is SelectedDate.None -> {
                // With no date chosen, both wheels use the current system time as start, end and
                // selection, so the result changes between calls.
                val currentTime = LocalTime.now()
                CalendarTimePickerViewState.ReceiveAndReturn(
                    receiveData = CalendarTimePickerViewState.TimeData(currentTime, currentTime, currentTime),
                    returnData = CalendarTimePickerViewState.TimeData(currentTime, currentTime, currentTime),
                    resources = CalendarTimePickerViewState.ReceiveAndReturn.Resources(
                        receiveHeaderText = state.configuration.resources.receiveHeaderText,
                        selectButtonText = state.configuration.resources.selectButtonText,
                        returnHeaderText = state.configuration.resources.returnHeaderText,
                        resetButtonText = state.configuration.resources.resetButtonText,
                    ),
                )
            }
        }
    }
}
