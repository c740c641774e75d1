/*
 * Describes what the time picker shows: either one receive range, or a receive range and a return
 * range. Each range has its start, end and preselected time, alongside the header and button
 * texts.
 */
package ru.belnolor.design_system.compose.calendar.time_picker

import androidx.compose.runtime.Immutable
import java.time.LocalTime

@Immutable
sealed interface CalendarTimePickerViewState {
    data class Receive(
        val data: TimeData,
        override val resources: Resources
    ) : CalendarTimePickerViewState {
        data class Resources(
            override val receiveHeaderText: String,
            override val selectButtonText: String,
            override val resetButtonText: String,
        ) : TimePickerResources
    }

    data class ReceiveAndReturn(
        val receiveData: TimeData,
        val returnData: TimeData,
        override val resources: Resources
    ) : CalendarTimePickerViewState {
        data class Resources(
            override val receiveHeaderText: String,
            override val selectButtonText: String,
            override val resetButtonText: String,
            val returnHeaderText: String,
        ) : TimePickerResources
    }

    @Immutable
    interface TimePickerResources {
        val receiveHeaderText: String
        val selectButtonText: String
        val resetButtonText: String
    }

    @Immutable
    data class TimeData(
        val startTime: LocalTime,
        val endTime: LocalTime,
        val selectedTime: LocalTime
    )

    /**
     * Shared by both variants, so the screen can read the common texts without checking which
     * variant it has. The return header exists only on ReceiveAndReturn resources.
     */
    val resources: TimePickerResources

}
