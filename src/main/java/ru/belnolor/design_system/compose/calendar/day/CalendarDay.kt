/*
 * Draws a single calendar day cell from a CalendarDayViewState. CalendarDay dispatches on the
 * state's subtype to one renderer per variant. Every renderer delegates to DayInternal, which
 * centres one line of text inside a Box. The renderers differ only in text colour, typography and
 * the background they chain onto the caller's modifier, all taken from AppTheme. A preview renders
 * each provider state in a 48dp cell.
 */
package ru.belnolor.design_system.compose.calendar.day

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.design_system.compose.theme.Shape

/**
 * Отображает состояние дня в календаре
 */
@Composable
internal fun CalendarDay(
    state: CalendarDayViewState,
    modifier: Modifier = Modifier,
) {
    // Each branch forwards the caller's modifier, which carries the cell's size; the renderer only
    // appends a background.
    when (state) {
        is CalendarDayViewState.Simple -> SimpleCalendarDay(state, modifier)
        is CalendarDayViewState.Selected.One -> SelectedOneCalendarDay(state, modifier)
        is CalendarDayViewState.Selected.Period -> SelectedPeriodCalendarDay(state, modifier)
    }
}

@Composable
private fun DayInternal(
    text: String,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
) {
    // The Box takes the whole chained modifier, so size and background cover the cell while the
    // text is centred inside it and kept to one line.
    Box(
        modifier = modifier,
    ) {
        Text(
            text = text,
            modifier = Modifier
                .align(alignment = Alignment.Center),
            color = color,
            maxLines = 1,
            style = style,
        )
    }
}

/**
 * A single selected day: white accent text on a charcoal background clipped to shape8.
 */
@Composable
private fun SelectedOneCalendarDay(
    one: CalendarDayViewState.Selected.One,
    modifier: Modifier = Modifier,
) {
    with(AppTheme) {
        // The background is chained after the caller's modifier, so it is drawn within whatever
        // size the caller set.
        DayInternal(
            text = one.text,
            color = color.white,
            style = typography.textAccent,
            modifier = modifier
                .background(
                    color = color.charcoal,
                    shape = shape.shape8,
                ),
        )
    }
}

/**
 * Period cells: both edges use charcoal with accent text and shape8, each with one pair of corners
 * squared by a Shape extension. Body cells use graphite regular text on offWhite.
 */
@Composable
@Suppress("LongMethod")
private fun SelectedPeriodCalendarDay(
    period: CalendarDayViewState.Selected.Period,
    modifier: Modifier = Modifier,
) {
    with(AppTheme) {
        // Left fades from transparent offWhite to solid and Right does the reverse, because
        // Brush.horizontalGradient spreads its colours from left to right across the cell; Middle
        // is solid offWhite.
        when (period) {
            is CalendarDayViewState.Selected.Period.Edge.Start ->
                DayInternal(
                    text = period.text,
                    color = color.white,
                    style = typography.textAccent,
                    modifier = modifier
                        .background(
                            color = color.charcoal,
                            shape = with(Shape) { shape.shape8.withEndCornersSquared() },
                        ),
                )
            is CalendarDayViewState.Selected.Period.Edge.End ->
                DayInternal(
                    text = period.text,
                    color = color.white,
                    style = typography.textAccent,
                    modifier = modifier
                        .background(
                            color = color.charcoal,
                            shape = with(Shape) { shape.shape8.withStartCornersSquared() },
                        ),
                )
            is CalendarDayViewState.Selected.Period.Body.Left ->
                DayInternal(
                    text = period.text,
                    color = color.graphite,
                    style = typography.textRegular,
                    modifier = modifier
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(
                                    color.offWhite.copy(alpha = 0f),
                                    color.offWhite,
                                ),
                            ),
                        ),
                )
            is CalendarDayViewState.Selected.Period.Body.Right ->
                DayInternal(
                    text = period.text,
                    color = color.graphite,
                    style = typography.textRegular,
                    modifier = modifier
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(
                                    color.offWhite,
                                    color.offWhite.copy(alpha = 0f),
                                ),
                            ),
                        ),
                )
            is CalendarDayViewState.Selected.Period.Body.Middle ->
                DayInternal(
                    text = period.text,
                    color = color.graphite,
                    style = typography.textRegular,
                    modifier = modifier
                        .background(color = color.offWhite),
                )
        }
    }
}

/**
 * An unselected day: graphite text when enabled, mediumGray when not, always on a white
 * background.
 */
@Composable
private fun SimpleCalendarDay(
    simple: CalendarDayViewState.Simple,
    modifier: Modifier = Modifier,
) {
    with(AppTheme) {
        DayInternal(
            text = simple.text,
            color = if (simple.isEnabled) color.graphite else color.mediumGray,
            style = typography.textRegular
                .copy(
                    textDecoration = if (simple.isUnderlined) {
                        // MonthDataHelper sets isUnderlined for the day equal to currentDate.
                        TextDecoration.Underline
                    } else {
                        // A null decoration leaves the copied style's text undecorated.
                        null
                    },
                ),
            modifier = modifier
                .background(color = color.white),
        )
    }
}

/**
 * Renders each state from CalendarDayPreviewProvider in a fixed 48dp square, so every variant's
 * background fills a visible cell.
 */
@Preview
@Composable
private fun DayPreview(
    @PreviewParameter(provider = CalendarDayPreviewProvider::class) state: CalendarDayViewState,
) {
    CalendarDay(
        state = state,
        modifier = Modifier
            .size(size = 48.dp),
    )
}
