/*
 * Supplies sample CalendarViewState values to Compose previews: one Single state followed by three
 * Period states. All four share PreviewResources, a Monday week start, and an available window
 * from the current moment to one month ahead. The second and third carry a 16-day maximum length,
 * and the fourth has none, so both the limited and unlimited period paths are rendered. Because
 * the window comes from LocalDateTime.now(), the shown months move with the day the preview is
 * rendered.
 */
package ru.belnolor.design_system.compose.calendar.calendar

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import java.time.LocalDateTime
import java.time.DayOfWeek

class CalendarPreviewProvider : PreviewParameterProvider<CalendarViewState> {
    /**
     * sequenceOf receives its elements as arguments, so every state here, with its now() readings,
     * is built when the provider is created rather than when the sequence is iterated.
     */
    override val values = sequenceOf(
        CalendarViewState.Single(
            configuration = CalendarViewState.Configuration(
                resources = PreviewResources,
                firstDayOfWeek = DayOfWeek.MONDAY,
                firstAvailableTimeSlot = LocalDateTime.now(),
                lastAvailableTimeSlot = LocalDateTime.now().plusMonths(1),
            )
        ),
        CalendarViewState.Period(
            maxPeriodLength = 16,
            configuration = CalendarViewState.Configuration(
                resources = PreviewResources,
                firstDayOfWeek = DayOfWeek.MONDAY,
                firstAvailableTimeSlot = LocalDateTime.now(),
                lastAvailableTimeSlot = LocalDateTime.now().plusMonths(1),
            )
        ),
        CalendarViewState.Period(
            maxPeriodLength = 16,
            configuration = CalendarViewState.Configuration(
                resources = PreviewResources,
                firstDayOfWeek = DayOfWeek.MONDAY,
                firstAvailableTimeSlot = LocalDateTime.now(),
                lastAvailableTimeSlot = LocalDateTime.now().plusMonths(1),
            )
        ),
        CalendarViewState.Period(
            maxPeriodLength = null,
            configuration = CalendarViewState.Configuration(
                resources = PreviewResources,
                firstDayOfWeek = DayOfWeek.MONDAY,
                firstAvailableTimeSlot = LocalDateTime.now(),
                lastAvailableTimeSlot = LocalDateTime.now().plusMonths(1),
            )
        )
    )
}

/**
 * Shared by all four preview states; only the tooltip texts are given here.
 */
private val PreviewResources = CalendarViewState.Configuration.Resources(
    dateTooFarTooltip = "Date too far",
    endDateIsTheSameTooltip = "End date is the same",
    endDateShouldBeAfterStartTooltip = "End date should be after start",
    dateUnavailableTooltip = "Date unavailable",
)
