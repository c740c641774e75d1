/*
 * Draws a 60 dp tall, full-width search header. The city name and a down chevron sit at the start,
 * and a close button sits at the end. Taps are turned into SearchScreenUiAction values and passed
 * to onAction. The composable keeps no state of its own, and only data.city comes from its input.
 */
package ru.belnolor.rents_long.ui.search.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.buttons.secondaryButtonIcon
import ru.belnolor.design_system.compose.common.clickableWithoutRipple
import ru.belnolor.design_system.compose.icon.IconState
import ru.belnolor.design_system.compose.image.renderComponentIcon
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.rents_long.R
import ru.belnolor.rents_long.presentation.search.SearchScreenUiAction

@Composable
internal fun SearchToolbar(
    data: SearchToolbarUiData,
    onAction: (SearchScreenUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val typography = AppTheme.typography
    val color = AppTheme.color

    // The click handler is on the outer row, so a tap on the city text, the chevron or the empty
    // space between them sends City.Open. SpaceBetween pushes the city group to the start and the
    // button to the end.
    Row(
        modifier = modifier
            .height(60.dp)
            .fillMaxWidth(1f)
            .clickableWithoutRipple(onClick = { onAction(SearchScreenUiAction.City.Open) }),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Groups the text and the chevron so they stay together at the start, with an 8 dp gap
        // between them.
        Row {
            Text(data.city, color = color.color2, style = typography.headline)
            Spacer(Modifier.width(8.dp))
            renderComponentIcon(
                image = ComponentIcon.Image.Drawable(R.drawable.ic_chevron_down),
                colorFilter = ColorFilter.tint(color.colorBlack),
            )
        }
        // The button has its own click handler, which sends Close instead of the row's City.Open.
        secondaryButtonIcon(
            state = IconState.Close,
            onClick = { onAction(SearchScreenUiAction.Close) },
        )
    }
}

/**
 * Shows the toolbar with a fixed city name and an action handler that does nothing.
 */
@Composable
private fun SearchToolbarPreview() {
    SearchToolbar(
        data = SearchToolbarUiData("Санкт-Петербург"),
        onAction = {},
        modifier = Modifier,
    )
}
