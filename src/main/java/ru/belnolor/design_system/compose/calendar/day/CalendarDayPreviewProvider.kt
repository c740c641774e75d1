/*
 * Supplies sample day states for the CalendarDay preview, covering each renderer branch, with two
 * samples for Simple.
 */
package ru.belnolor.design_system.compose.calendar.day

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class CalendarDayPreviewProvider : PreviewParameterProvider<CalendarDayViewState> {
    /**
     * All samples share one label, so only styling differs between previews.
     */
    private val text = "1"

    /**
     * A new sequence is built on each read. Of its eight states, the two Simple ones contrast
     * enabled and underlined with disabled, the latter using isUnderlined's default.
     */
    override val values: Sequence<CalendarDayViewState>
        get() = sequenceOf(
            CalendarDayViewState.Simple(
                text = text,
                isEnabled = true,
                isUnderlined = true,
            ),
            CalendarDayViewState.Simple(
                text = text,
                isEnabled = false,
            ),
            CalendarDayViewState.Selected.One(
                text = text,
            ),
            CalendarDayViewState.Selected.Period.Edge.Start(
                text = text,
            ),
            CalendarDayViewState.Selected.Period.Edge.End(
                text = text,
            ),
            CalendarDayViewState.Selected.Period.Body.Left(
                text = text,
            ),
            CalendarDayViewState.Selected.Period.Body.Right(
                text = text,
            ),
            CalendarDayViewState.Selected.Period.Body.Middle(
                text = text,
            ),
        )
}
