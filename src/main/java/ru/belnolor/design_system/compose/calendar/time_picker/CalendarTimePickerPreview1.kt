/*
 * Previews the time picker for a given view state with a remembered formatter. Any action it emits
 * is discarded.
 */
package ru.belnolor.design_system.compose.calendar.time_picker

import androidx.compose.runtime.Composable
import ru.belnolor.design_system.compose.calendar.utils.rememberCalendarDateFormatter

private class CalendarTimePickerPreview1(
    private val state: CalendarTimePickerViewState,
) {

    @Composable
    fun renderPreview() {
        val formatter = rememberCalendarDateFormatter()

        return CalendarTimePicker(
            state = state,
            formatter = formatter,
            onAction = ::ignoreAction,
        )
    }

    /**
     * A no-op so preview clicks do nothing.
     */
    private fun ignoreAction(action: CalendarTimePickerAction) = Unit
}
