/*
 * Feeds Compose previews with sample picker states, one for each view state variant, so that both
 * the single receive layout and the receive-and-return layout can be rendered without real data.
 */
package ru.belnolor.design_system.compose.calendar.time_picker

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import java.time.LocalTime
import java.time.ZoneOffset

class CalendarTimePickerPreviewProvider : PreviewParameterProvider<CalendarTimePickerViewState> {

    /**
     * Attaching an offset and taking the local time back leaves 00:00, so startTime is midnight.
     */
    private val startTime = LocalTime.MIDNIGHT.atOffset(ZoneOffset.ofHours(3)).toLocalTime()

    /**
     * Both samples start at midnight. The receive range from 00:00 to 18:00 yields 19 hourly
     * slots, with 12:00 at index 12. The return range up to 23:00 yields 24 slots, with 14:00 at
     * index 14. A new sequence is built on every read of this getter.
     */
    override val values: Sequence<CalendarTimePickerViewState>
        get() = sequenceOf(
            CalendarTimePickerViewState.Receive(
                data = CalendarTimePickerViewState.TimeData(
                    startTime = startTime,
                    endTime = startTime.plusHours(18),
                    selectedTime = LocalTime.of(12, 0)
                ),
                resources = CalendarTimePickerViewState.Receive.Resources(
                    receiveHeaderText = "Получение",
                    selectButtonText = "Выбрать",
                    resetButtonText = "Сбросить"
                )
            ),
            CalendarTimePickerViewState.ReceiveAndReturn(
                receiveData = CalendarTimePickerViewState.TimeData(
                    startTime = startTime,
                    endTime = startTime.plusHours(18),
                    selectedTime = LocalTime.of(12, 0)
                ),
                returnData = CalendarTimePickerViewState.TimeData(
                    startTime = startTime,
                    endTime = startTime.plusHours(23),
                    selectedTime = LocalTime.of(14, 0)
                ),
                resources = CalendarTimePickerViewState.ReceiveAndReturn.Resources(
                    receiveHeaderText = "Получение",
                    selectButtonText = "Выбрать",
                    resetButtonText = "Сбросить",
                    returnHeaderText = "Возврат",
                )
            )
        )
}
