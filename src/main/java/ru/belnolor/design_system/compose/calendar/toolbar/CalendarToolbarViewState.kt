package ru.belnolor.design_system.compose.calendar.toolbar

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

/** The calendar's toolbar: its title between the back and close buttons. */
@Immutable
data class CalendarToolbarViewState(val title: AnnotatedString)

/** What a tap on the calendar's toolbar asks for. */
sealed interface ToolbarAction {
    data object Back : ToolbarAction
    data object Close : ToolbarAction
}
