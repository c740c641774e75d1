/*
 * Models a selection as nothing, one date, or a period whose end may be null, so a start can exist
 * without an end.
 */
package ru.belnolor.design_system.compose.calendar.entity

import androidx.compose.runtime.Immutable
import java.time.LocalDate

@Immutable
public sealed interface SelectedDate {

    public data object None : SelectedDate

    public data class Single(val date: LocalDate) : SelectedDate

    public data class Period(val start: LocalDate, val end: LocalDate?) : SelectedDate
}
