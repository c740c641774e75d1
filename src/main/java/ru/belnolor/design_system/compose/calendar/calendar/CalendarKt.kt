/*
 * Draws a vertically scrolling column of month cards, each with a title and a grid of week rows of
 * day cells. Calendar binds a CalendarState to the generic CalendarInternal layout by passing slot
 * lambdas for the day cell, month header, month body and month container. The state supplies the
 * month count, each month by index and today's date, and receives callbacks when a day is clicked
 * and when a day's tooltip leaves composition. A day with no view state becomes an empty cell, and
 * a day with tooltip text shows its tooltip as soon as it is composed.
 */
package ru.belnolor.design_system.compose.calendar.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import kotlinx.coroutines.launch
import ru.belnolor.design_system.compose.calendar.day.CalendarDay
import ru.belnolor.design_system.compose.calendar.day.CalendarDayViewState
import ru.belnolor.design_system.compose.calendar.entity.CalendarDay
import ru.belnolor.design_system.compose.calendar.entity.CalendarMonth
import ru.belnolor.design_system.compose.calendar.utils.CalendarDateFormatter
import ru.belnolor.design_system.compose.calendar.utils.rememberCalendarDateFormatter
import ru.belnolor.design_system.compose.theme.AppTheme

@Composable
fun Calendar(
    state: CalendarState,
    formatter: CalendarDateFormatter,
    modifier: Modifier = Modifier,
) {
    // The header shows the year only for months whose year is later than today's year, so months
    // in the current year and in earlier years show no year.
    CalendarInternal(
        monthCount = state.monthCount,
        monthProvider = state::getCalendarMonth,
        dayContent = { day: CalendarDay ->
            DayContent(state, day)
        },
        monthHeader = { month: CalendarMonth ->
            MonthHeader(month, month.month.year > state.today.year, formatter)
        },
        monthBody = { _: CalendarMonth, content: @Composable () -> Unit ->
            MonthBody(content)
        },
        monthContainer = { _: CalendarMonth, content: @Composable () -> Unit ->
            MonthContainer(content)
        },
        modifier = modifier.padding(vertical = 4.dp),
    )
}

/**
 * Lays out months through the slot lambdas, nesting the container, then the header, then the body,
 * then the week grid. Months sit in a plain scrolling Column, so all of them are composed
 * together, and a monthCount of zero leaves the column empty.
 */
@Composable
private fun CalendarInternal(
    monthCount: Int,
    monthProvider: (Int) -> CalendarMonth,
    dayContent: @Composable BoxScope.(CalendarDay) -> Unit,
    monthHeader: @Composable ColumnScope.(CalendarMonth) -> Unit,
    monthBody: @Composable ColumnScope.(CalendarMonth, content: @Composable () -> Unit) -> Unit,
    monthContainer: @Composable ColumnScope.(CalendarMonth, content: @Composable () -> Unit) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.verticalScroll(rememberScrollState())
    ) {
        for (index in 0 until monthCount) {
            // monthProvider is called for every index from 0 to monthCount minus 1 on each
            // recomposition of this column.
            val month = monthProvider(index)
            monthContainer(month) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                ) {
                    monthHeader(month)
                    monthBody(month) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                        ) {
                            for (week in month.weekDays) {
                                // Each week becomes one row, and each day in it gets weight 1f, so
                                // the row width is shared equally, for example one seventh each
                                // for a seven-day week.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight()
                                ) {
                                    for (day in week) {
                                        Box(
                                            modifier = Modifier.weight(1f)
                                        ) {
                                            dayContent(day)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun DayContent(calendarState: CalendarState, day: CalendarDay) {
    val date = day.date
    val state = day.state
    val dayModifier = Modifier
        .fillMaxSize()
        .size(width = 48.dp, height = 48.dp)
    if (state != null) {
        DayWithTooltip(
            date = date,
            state = state,
            message = day.tooltipText,
            calendarState = calendarState,
            modifier = dayModifier
        )
    } else {
        // Empty cell keeps the grid aligned for days outside the month
        Box(
            modifier = dayModifier
        )
    }
}

@Composable
private fun DayWithTooltip(
    date: LocalDate,
    state: CalendarDayViewState,
    message: String?,
    calendarState: CalendarState,
    modifier: Modifier = Modifier
) {
    val color = AppTheme.color
    val typography = AppTheme.typography
    val shape = AppTheme.shape
    val tooltipState = rememberTooltipState()
    val scope = rememberCoroutineScope()
    if (message != null) {
        // A day with a message shows its tooltip right away
        SideEffect {
            scope.launch {
                tooltipState.show()
            }
        }
    }
    TooltipBox(
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
        tooltip = {
            PlainTooltip(
                shape = shape.shape8,
                containerColor = color.charcoal,
            ) {
                Text(
                    text = message.orEmpty(),
                    color = color.white,
                    style = typography.tooltip,
                )
            }
            DisposableEffect(Unit) {
                onDispose {
                    calendarState.onDateHovered(date)
                }
            }
        },
        state = tooltipState,
        enableUserInput = false,
        content = {
            CalendarDay(
                state = state,
                modifier = modifier
                    .clickable {
                        // A click reports the date whether or not a tooltip is attached or
                        // visible.
                        calendarState.onDateClicked(date)
                    },
            )
        }
    )
}

@Composable
private fun MonthHeader(month: CalendarMonth, showYear: Boolean, formatter: CalendarDateFormatter) {
    val color = AppTheme.color
    val typography = AppTheme.typography
    val text = formatter.formatMonthTitle(month.month, showYear)
    Text(
        text = text,
        modifier = Modifier.padding(
            start = 20.dp,
            top = 20.dp,
            end = 20.dp,
            bottom = 8.dp
        ),
        color = color.graphite,
        style = typography.header,
    )
}

@Composable
private fun MonthBody(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier.padding(
            start = 20.dp,
            top = 4.dp,
            end = 20.dp,
            bottom = 12.dp,
        )
    ) {
        content()
    }
}

@Composable
private fun MonthContainer(content: @Composable () -> Unit) {
    val color = AppTheme.color
    val shape = AppTheme.shape
    Box(
        modifier = Modifier
            .padding(vertical = 4.dp)
            .background(
                color = color.white,
                shape = shape.shape8,
            )
    ) {
        content()
    }
}

@Preview
@Composable
private fun CalendarPreview(
    @PreviewParameter(CalendarPreviewProvider::class) viewState: CalendarViewState
) {
    // Each view state from CalendarPreviewProvider is turned into a CalendarState through
    // rememberCalendarState and drawn with a remembered formatter.
    Calendar(
        state = rememberCalendarState(viewState),
        formatter = rememberCalendarDateFormatter(),
    )
}
