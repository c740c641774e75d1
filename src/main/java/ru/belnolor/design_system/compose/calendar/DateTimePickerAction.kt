/*
 * Results a date-time picker reports: one chosen moment, a start and end period, or closing
 * without a choice.
 */
package ru.belnolor.design_system.compose.calendar

import androidx.compose.runtime.Immutable

import java.time.LocalDateTime

@Immutable
sealed interface DateTimePickerAction {
    sealed interface Selected : DateTimePickerAction {
        data class Single(val dateTime: LocalDateTime) : Selected
        data class Period(val start: LocalDateTime, val end: LocalDateTime) : Selected
    }

    data object Closed : DateTimePickerAction
}
