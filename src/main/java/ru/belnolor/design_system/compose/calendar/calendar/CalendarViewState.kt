/*
 * Describes the two calendar modes, single-date and period selection. Both share one Configuration
 * holding the available time range, the first weekday and the tooltip texts, and Period also
 * carries an optional maximum length.
 */
package ru.belnolor.design_system.compose.calendar.calendar

import androidx.compose.runtime.Immutable
import java.time.DayOfWeek
import java.time.LocalDateTime

@Immutable
sealed interface CalendarViewState {

    val configuration: Configuration

    data class Single(
        override val configuration: Configuration,
    ) : CalendarViewState

    data class Period(
        override val configuration: Configuration,
        val maxPeriodLength: Int?,
    ) : CalendarViewState

    @Immutable
    data class Configuration(
        val firstAvailableTimeSlot: LocalDateTime,
        val lastAvailableTimeSlot: LocalDateTime,
        val firstDayOfWeek: DayOfWeek,
        val resources: Resources,
    ) {

        /**
         * CalendarStore copies these strings into a day's tooltipText for the unavailable,
         * too-far, same-end and end-before-start cases.
         */
        @Immutable
        data class Resources(
            val dateTooFarTooltip: String,
            val endDateIsTheSameTooltip: String,
            val endDateShouldBeAfterStartTooltip: String,
            val dateUnavailableTooltip: String,
        )
    }
}
