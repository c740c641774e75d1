/*
 * Gives composables one formatter per call site; remember has no keys, so theme colors read at
 * first composition stay for its lifetime.
 */
package ru.belnolor.design_system.compose.calendar.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ru.belnolor.design_system.compose.theme.AppTheme

@Composable
fun rememberCalendarDateFormatter(): CalendarDateFormatter {
    val color = AppTheme.color
    return remember {
        CalendarDateFormatterImpl(color)
    }
}
