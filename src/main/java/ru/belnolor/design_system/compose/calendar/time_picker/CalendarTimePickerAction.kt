/*
 * Names the two user intents of the time picker: select a receive time plus an optional return
 * time, or reset.
 */
package ru.belnolor.design_system.compose.calendar.time_picker

import androidx.compose.runtime.Immutable
import java.time.LocalTime

@Immutable
sealed interface CalendarTimePickerAction {
    data class Select(val receiveTime: LocalTime, val returnTime: LocalTime?) : CalendarTimePickerAction
    data object Reset : CalendarTimePickerAction
}
