package ru.belnolor.design_system.compose.calendar

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import java.time.LocalDateTime
import java.time.LocalTime
import kotlin.sequences.Sequence
import ru.belnolor.design_system.compose.calendar.DateTimePickerViewState.Configuration

class DateTimePickerPreviewProvider :
    PreviewParameterProvider<DateTimePickerViewState> {

    /**
     * Evaluated once per provider instance, so preview dates move with the current clock, anchored
     * one year back.
     */
    private val baseTime = LocalDateTime.now().minusYears(1)

    private val resources = Configuration.Resources(
        heading = "Heading",
        toolbarCloseButton = "Close",
        timePickerCloseButton = "Cancel",
        timePickerHeading = "Select time",
        resetTimeTooltip = "Reset time",
        selectTimeTooltip = "Select time",
        defaultToolbarText = "Default toolbar text",
    )

    /**
     * A getter, so each access builds fresh states from the same fixed baseTime and resources.
     */
    override val values: Sequence<DateTimePickerViewState>
        get() = sequenceOf(
            DateTimePickerViewState.Period(
                configuration = Configuration(
                    resources = resources,
                    initialDate = baseTime.plusHours(13).plusDays(1),
                    disablePeriodAfter = baseTime.plusYears(1),
                    initialTime = LocalTime.of(12, 0),
                ),
                countOfDatesBeforeInitialDate = 7,
                showDateRangeWarning = true,
            ),

            DateTimePickerViewState.Single(
                configuration = Configuration(
                    resources = resources,
                    initialDate = baseTime.plusHours(13).plusDays(1),
                    disablePeriodAfter = baseTime.plusYears(1),
                    initialTime = LocalTime.of(12, 0),
                ),
            )
        )
}
