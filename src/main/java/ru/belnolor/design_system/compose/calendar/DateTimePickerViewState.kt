/*
 * Describes the input for a date-time picker as one of two variants, a single choice or a period,
 * and both carry the same Configuration. That Configuration holds the display strings, the first
 * and last selectable date-times, and a default time of day. Period adds an optional maximum
 * length and a flag for rounding the end time to a day.
 */
package ru.belnolor.design_system.compose.calendar

import java.time.LocalDateTime
import java.time.LocalTime

sealed interface DateTimePickerViewState {
    data class Single(
        override val configuration: Configuration
    ) : DateTimePickerViewState

    data class Period(
        override val configuration: Configuration,
        val maxPeriodLength: Int?,
        val autoRoundEndTimeToDay: Boolean
    ) : DateTimePickerViewState

    /**
     * Declared on the interface so callers can read the configuration without checking which
     * variant they hold.
     */
    val configuration: Configuration

    data class Configuration(
        val resources: Resources,
        val firstAvailableTimeSlot: LocalDateTime,
        val lastAvailableTimeSlot: LocalDateTime,
        val defaultTimeSlot: LocalTime = LocalTime.of(12, 0, 0, 0)
    ) {
        data class Resources(
            val receiveHeaderText: String,
            val returnHeaderText: String,
            val selectButtonText: String,
            val resetButtonText: String,
            val dateTooFarTooltip: String,
            val endDateIsTheSameTooltip: String,
            val endDateShouldBeAfterStartTooltip: String,
            val dateUnavailableTooltip: String,
            val defaultToolbarText: String
        )
    }
}
