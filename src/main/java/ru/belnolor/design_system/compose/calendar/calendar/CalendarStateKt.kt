/*
 * Creates a CalendarState once per call site; because remember has no keys, recompositions with a
 * different state argument keep the first instance.
 */
package ru.belnolor.design_system.compose.calendar.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberCalendarState(state: CalendarViewState): CalendarState {
    return remember {
        CalendarState(state)
    }
}
