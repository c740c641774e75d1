/*
 * Renders a calendar time picker with a row of receive times, a second row of return times only
 * for the ReceiveAndReturn state, and a pair of reset and select buttons. The view state and
 * formatter are turned into a remembered picker state, which supplies the time lists and tracks
 * what the user picks. Taps on time items go straight to that picker state, while the buttons
 * report Reset or Select through onAction, with Select carrying the picker state's current receive
 * and return times.
 */
@file:JvmName("CalendarTimePickerKt")

package ru.belnolor.design_system.compose.calendar.time_picker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.compose.calendar.utils.CalendarDateFormatter
import ru.belnolor.design_system.compose.primary_button.PrimaryButtonCompose
import ru.belnolor.design_system.compose.secondary_button.SecondaryButtonCompose
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.design_system.data.text.ComponentText

@Composable
public fun CalendarTimePicker(
    state: CalendarTimePickerViewState,
    formatter: CalendarDateFormatter,
    onAction: (CalendarTimePickerAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val resources = state.resources
    val colors = AppTheme.color
    // The picker state is remembered from the view state and formatter; both rows and the Select
    // action read from this one object, so the taps and the final result stay in step.
    val pickerState = rememberCalendarTimePickerState(state = state, formatter = formatter)

    Column(
        modifier = modifier
            .background(colors.white)
            .padding(top = 20.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        TimePicker(
            header = resources.receiveHeaderText,
            list = pickerState.receiveList,
            onClick = pickerState::selectReceive,
            modifier = Modifier.padding(bottom = 12.dp),
        )

        // The smart cast to ReceiveAndReturn lets the return header come from that subtype's
        // resources, which the shared resources value read above does not provide.
        if (state is CalendarTimePickerViewState.ReceiveAndReturn) {
            TimePicker(
                header = state.resources.returnHeaderText,
                list = pickerState.returnList,
                onClick = pickerState::selectReturn,
                modifier = Modifier.padding(bottom = 12.dp),
            )
        }

        Buttons(
            primaryText = resources.selectButtonText,
            secondaryText = resources.resetButtonText,
            onSecondaryClick = { onAction(CalendarTimePickerAction.Reset) },
            onPrimaryClick = { onAction(CalendarTimePickerAction.Select(pickerState.receiveTime!!, pickerState.returnTime)) },
        )
    }
}

/**
 * Shows one header and a horizontal row of time chips, and passes the tapped item to onClick.
 */
@Composable
private fun TimePicker(
    header: String,
    list: CalendarTimePickerState.TimeList,
    onClick: (CalendarTimePickerState.TimeList.Item) -> Unit,
    modifier: Modifier = Modifier,
) {
    val typography = AppTheme.typography
    val colors = AppTheme.color
    val lazyListState = rememberLazyListState()

    // Scroll to the selected time once, on first composition.
    LaunchedEffect(Unit) {
        // With no selected index nothing scrolls. Because the effect key is Unit, a later change
        // of selection does not scroll the row again.
        list.selectedIndex?.let { lazyListState.animateScrollToItem(it) }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = header,
            modifier = Modifier.padding(horizontal = 20.dp),
            color = colors.mediumGray,
            style = typography.titleStyle,
        )

        LazyRow(
            modifier = Modifier.padding(top = 8.dp),
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
        ) {
            items(
                count = list.size,
                key = { index -> list[index].text.hashCode() },
            ) { index ->
                val item = list[index]
                // Each item remembers its own interaction source. With the indication set to null,
                // a tap shows no ripple.
                val interactionSource = remember { MutableInteractionSource() }

                TimePickerItem(
                    timeListItem = item,
                    modifier = Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = null,
                    ) { onClick(item) },
                )
            }
        }
    }
}

/**
 * Draws one time chip at a fixed 62 by 48 dp.
 */
@Composable
private fun TimePickerItem(
    timeListItem: CalendarTimePickerState.TimeList.Item,
    modifier: Modifier = Modifier,
) {
    val typography = AppTheme.typography
    val colors = AppTheme.color
    val shapes = AppTheme.shape

    // A selected chip uses white text on charcoal, and an unselected one uses the unselected text
    // colour on off-white.
    val textColor = if (timeListItem.isSelected) colors.white else colors.unselectedTextColor
    val backgroundColor = if (timeListItem.isSelected) colors.charcoal else colors.offWhite

    Box(
        modifier = modifier
            .size(width = 62.dp, height = 48.dp)
            .background(color = backgroundColor, shape = shapes.shape8),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = timeListItem.text,
            color = textColor,
            style = typography.itemStyle,
        )
    }
}

/**
 * Lays out reset on the left and select on the right.
 */
@Composable
private fun Buttons(
    primaryText: String,
    secondaryText: String,
    onSecondaryClick: () -> Unit,
    onPrimaryClick: () -> Unit,
) {
    val colors = AppTheme.color

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.white)
            .padding(start = 20.dp, top = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        SecondaryButtonCompose(
            data = SecondaryButtonMainData.Content(title = ComponentText(secondaryText)),
            modifier = Modifier.weight(weight = 1f),
            onClick = { onSecondaryClick() },
        )

        PrimaryButtonCompose(
            data = PrimaryButtonData.Content(style = PrimaryButtonStyle.primaryStyle, title = ComponentText(primaryText)),
            modifier = Modifier.weight(weight = 1f),
            onClick = { onPrimaryClick() },
        )
    }
}
