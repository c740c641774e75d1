/*
 * Builds a date-and-time picker from a toolbar, a calendar and a time picker that slides in under
 * the calendar once a usable selection exists. A DateTimePickerHelper made from the view state
 * seeds the calendar state and derives the time picker's state. All three parts share one
 * remembered CalendarState, so choosing days in the calendar updates the toolbar text and shows or
 * hides the time picker. Time picker actions go through handleTimePickerAction, which either
 * clears the calendar selection or joins the selected dates with the chosen times and reports them
 * to the caller.
 */
package ru.belnolor.design_system.compose.calendar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import ru.belnolor.design_system.compose.calendar.calendar.Calendar
import ru.belnolor.design_system.compose.calendar.calendar.CalendarState
import ru.belnolor.design_system.compose.calendar.calendar.rememberCalendarState
import ru.belnolor.design_system.compose.calendar.entity.SelectedDate
import ru.belnolor.design_system.compose.calendar.time_picker.CalendarTimePicker
import ru.belnolor.design_system.compose.calendar.time_picker.CalendarTimePickerAction
import ru.belnolor.design_system.compose.calendar.time_picker.CalendarTimePickerViewState
import ru.belnolor.design_system.compose.calendar.toolbar.CalendarToolbar
import ru.belnolor.design_system.compose.calendar.toolbar.CalendarToolbarViewState
import ru.belnolor.design_system.compose.calendar.toolbar.ToolbarAction
import ru.belnolor.design_system.compose.calendar.utils.CalendarDateFormatter
import ru.belnolor.design_system.compose.calendar.utils.rememberCalendarDateFormatter
import ru.belnolor.design_system.compose.theme.AppTheme

@Composable
fun DateTimePicker(
    state: DateTimePickerViewState,
    modifier: Modifier = Modifier,
    formatter: CalendarDateFormatter = rememberCalendarDateFormatter(),
    onAction: (DateTimePickerAction) -> Unit,
) {
    val colors = AppTheme.color
    val shadowColor = colors.shadow
    // The helper is keyed on state, so it is rebuilt only when a different view state is passed
    // in.
    val helper = remember(state) { DateTimePickerHelper(state) }
    // The toolbar, the calendar and the visibility check below all read this single CalendarState
    // instance, which lets a selection made in the calendar reach the other two parts.
    val calendarState = rememberCalendarState(helper.toCalendarViewState())

    Column(
        modifier = modifier.background(colors.background),
    ) {
        // The z-indexes stack the toolbar (3) over the time picker (2) over the calendar (1), so
        // each shadow falls onto the content beneath it. Every toolbar action is reported as
        // Closed.
        Toolbar(
            resources = state.configuration.resources,
            state = calendarState,
            formatter = formatter,
            onAction = { onAction(DateTimePickerAction.Closed) },
            modifier = Modifier
                .shadow(4.dp, ambientColor = shadowColor)
                .zIndex(3f),
        )

        // Weight with fill = false lets the calendar take the leftover height but shrink to its
        // content, which leaves room for the time picker under it.
        Calendar(
            state = calendarState,
            formatter = formatter,
            modifier = Modifier
                .zIndex(1f)
                .weight(1f, fill = false),
        )

        // The enter transition starts the panel offset upward by a sixteenth of its height. For a
        // 320 px panel that is 320 / -16 = -20 px. It also expands the panel from the top and
        // fades it in from alpha 0.1. The exit transition mirrors this.
        AnimatedVisibility(
            visible = calendarState.selectedDate.isDateSelected(),
            modifier = Modifier
                .fillMaxWidth()
                .zIndex(2f)
                .shadow(12.dp, ambientColor = shadowColor),
            enter = slideInVertically(
                initialOffsetY = { offset -> offset / -16 },
            ) + expandVertically(
                expandFrom = Alignment.Top,
            ) + fadeIn(
                initialAlpha = 0.1f,
            ),
            exit = slideOutVertically(
                targetOffsetY = { offset -> offset / -16 },
            ) + shrinkVertically(
                shrinkTowards = Alignment.Top,
            ) + fadeOut(
                targetAlpha = 0f,
            ),
        ) {
            // The time picker state is derived again from the current selection on each
            // recomposition, so it always tracks what the calendar holds.
            TimePicker(
                state = helper.toTimePickerViewState(calendarState.selectedDate),
                formatter = formatter,
                onAction = { action ->
                    handleTimePickerAction(action, calendarState, onAction)
                }
            )
        }
    }
}

@Composable
private fun Toolbar(
    resources: DateTimePickerViewState.Configuration.Resources,
    state: CalendarState,
    formatter: CalendarDateFormatter,
    onAction: (ToolbarAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A Single selection is formatted as a range with a null end. A Period passes its end as it
    // stands, so the toolbar also shows a period whose end is not yet chosen.
    val text = when (val selection = state.selectedDate) {
        SelectedDate.None -> AnnotatedString(resources.defaultToolbarText)
        is SelectedDate.Single -> formatter.formatDateRange(selection.date, null)
        is SelectedDate.Period -> {
            formatter.formatDateRange(
                selection.start,
                selection.end,
            )
        }
    }

    CalendarToolbar(
        state = CalendarToolbarViewState(text),
        formatter = formatter,
        onAction = onAction,
        modifier = modifier,
    )
}

@Composable
private fun TimePicker(
    state: CalendarTimePickerViewState,
    formatter: CalendarDateFormatter,
    onAction: (CalendarTimePickerAction) -> Unit,
) {
    Column(modifier = Modifier) {
        CalendarTimePicker(
            state = state,
            formatter = formatter,
            onAction = onAction,
        )
    }
}

/**
 * Reset clears the calendar selection, which makes isDateSelected false and hides the time picker
 * again. Select merges the picked times into the selected dates.
 */
private fun handleTimePickerAction(
    action: CalendarTimePickerAction,
    calendarState: CalendarState,
    onClick: (DateTimePickerAction) -> Unit,
) {
    when (action) {
        is CalendarTimePickerAction.Reset -> calendarState.clearSelection()

        is CalendarTimePickerAction.Select -> {
            when (val selection = calendarState.selectedDate) {
                // Select can only come from the visible time picker, and that panel is shown only
                // for a non-None selection. Reaching this branch therefore throws
                // IllegalStateException.
                SelectedDate.None -> error("Unexpected state.")

                is SelectedDate.Single -> {
                    // Only receiveTime is used for a single date. The return time is ignored here.
                    onClick(
                        DateTimePickerAction.Selected.Single(
                            selection.date.atTime(action.receiveTime)
                        )
                    )
                }

                is SelectedDate.Period -> {
                    val returnDate = selection.end
                    val returnTime = action.returnTime
                    // If the period has no end date or no return time yet, nothing is reported and
                    // the picker stays open.
                    if (returnDate == null || returnTime == null) {
                        return
                    }

                    onClick(
                        DateTimePickerAction.Selected.Period(
                            start = selection.start.atTime(action.receiveTime),
                            end = returnDate.atTime(returnTime),
                        )
                    )
                }
            }
        }
    }
}

// The time picker is shown only once a full date (or a complete period) is chosen.
private fun SelectedDate.isDateSelected(): Boolean {
    return this is SelectedDate.Single || (this is SelectedDate.Period && end != null)
}

/**
 * Renders one preview for each state from DateTimePickerPreviewProvider, with actions discarded.
 */
@Preview
@Composable
private fun DateTimePickerPreview(
    @PreviewParameter(DateTimePickerPreviewProvider::class) state: DateTimePickerViewState,
) {
    DateTimePicker(
        state = state,
        onAction = {},
    )
}
