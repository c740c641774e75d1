/*
 * Supplies two preview states for the picker, a period picker and a single-date picker. Both use
 * the same English resource strings, the same availability window and the same noon default time.
 */
package ru.belnolor.design_system.compose.calendar

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import java.time.LocalDateTime
import java.time.LocalTime
import kotlin.sequences.Sequence
import ru.belnolor.design_system.compose.calendar.DateTimePickerViewState.Configuration

class DateTimePickerPreviewProvider :
    PreviewParameterProvider<DateTimePickerViewState> {

    /**
     * The base time is taken once, when the provider is created, and set one year before that
     * moment. The availability window then runs from base plus 1 day and 13 hours to base plus 1
     * year, which is about the creation time. So all available slots lie in the past.
     */
    private val baseTime = LocalDateTime.now().minusYears(1)

    private val resources = Configuration.Resources(
        receiveHeaderText = "Receive",
        returnHeaderText = "Return",
        selectButtonText = "Select time",
        resetButtonText = "Reset time",
        dateTooFarTooltip = "Date too far",
        endDateIsTheSameTooltip = "End date is the same",
        endDateShouldBeAfterStartTooltip = "End date should be after start",
        dateUnavailableTooltip = "Date unavailable",
        defaultToolbarText = "Default toolbar text",
    )

    /**
     * The getter builds a new sequence on each access, but every state in it reuses the fixed
     * baseTime and the shared resources. The period preview adds a maximum length of 7 and turns
     * on end-time rounding.
     */
    override val values: Sequence<DateTimePickerViewState>
        get() = sequenceOf(
            DateTimePickerViewState.Period(
                configuration = Configuration(
                    resources = resources,
                    firstAvailableTimeSlot = baseTime.plusHours(13).plusDays(1),
                    lastAvailableTimeSlot = baseTime.plusYears(1),
                    defaultTimeSlot = LocalTime.of(12, 0),
                ),
                maxPeriodLength = 7,
                autoRoundEndTimeToDay = true,
            ),

            DateTimePickerViewState.Single(
                configuration = Configuration(
                    resources = resources,
                    firstAvailableTimeSlot = baseTime.plusHours(13).plusDays(1),
                    lastAvailableTimeSlot = baseTime.plusYears(1),
                    defaultTimeSlot = LocalTime.of(12, 0),
                ),
            )
        )
}
