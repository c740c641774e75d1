/*
 * Builds the calendar's top area: a header row with back and close buttons around a centred title,
 * and below it a row of weekday labels. CalendarToolbar takes the title from the view state and
 * hands button taps to the caller's onAction as ToolbarAction values. The weekday text comes from
 * the formatter. ToolbarDays places each label in an equal-weight cell so the labels spread evenly
 * across the width.
 */
package ru.belnolor.design_system.compose.calendar.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.buttons.secondaryButtonIcon
import ru.belnolor.design_system.compose.calendar.utils.CalendarDateFormatter
import ru.belnolor.design_system.compose.calendar.utils.rememberCalendarDateFormatter
import ru.belnolor.design_system.compose.icon.IconState
import ru.belnolor.design_system.compose.theme.AppTheme

@Composable
internal fun CalendarToolbar(
    state: CalendarToolbarViewState,
    formatter: CalendarDateFormatter,
    onAction: (ToolbarAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // The left button sends Back and the right button sends Close, both through this same
        // callback.
        ToolbarHeader(state.title, { action -> onAction(action) })
        ToolbarDays(formatter)
    }
}

@Composable
private fun ToolbarHeader(
    title: AnnotatedString,
    onAction: (ToolbarAction) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .background(AppTheme.color.white)
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        secondaryButtonIcon(IconState.ArrowLeft, onClick = { onAction(ToolbarAction.Back) })
        Text(
            text = title,
            color = AppTheme.color.graphite,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.titleStyle,
        )
        secondaryButtonIcon(IconState.Close, onClick = { onAction(ToolbarAction.Close) })
    }
}

@Composable
private fun ToolbarDays(formatter: CalendarDateFormatter) {
    // remember has no keys, so the labels are computed once while ToolbarDays stays in
    // composition. A different formatter passed later does not refresh them.
    val labels = remember { formatter.weekdayLabels() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.color.white)
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Center,
    ) {
        // Only the second component of each entry is shown and the first is discarded. The labels
        // appear in the iteration order of whatever weekdayLabels returns.
        for ((_, value) in labels) {
            ToolbarDayItem(this, value)
        }
    }
}

@Composable
private fun ToolbarDayItem(scope: RowScope, text: String) {
    // apply on the passed scope makes RowScope.weight reachable, because that modifier exists only
    // inside a Row's content.
    scope.apply {
        Box(
            modifier = Modifier
                .size(48.dp, 48.dp)
                .weight(1f),
        ) {
            Text(
                text = text,
                modifier = Modifier.align(Alignment.Center),
                color = AppTheme.color.mediumGray,
                maxLines = 1,
                style = AppTheme.typography.labelStyle,
            )
        }
    }
}

// Sample toolbar content with a placeholder title and no-op actions.
private val calendarToolbarPreview: @Composable () -> Unit = {
    CalendarToolbar(
        state = CalendarToolbarViewState(AnnotatedString("Выберите даты")),
        formatter = rememberCalendarDateFormatter(),
        onAction = {},
    )
}
