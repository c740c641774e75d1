/*
 * Draws one car segment as a tile with its icon above a one-line title. The tile's colours follow
 * the selection flag, and a click passes the segment id to the callback.
 */
package ru.belnolor.rents_long.ui.search.car_segment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.image.renderComponentIcon
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.rents_long.ui.search.filter.FilterCarSegmentUiData
import ru.belnolor.rents_long.ui.theme.ModuleTheme
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment

@Composable
internal fun CarSegmentTile(
    data: FilterCarSegmentUiData,
    onTileClick: (CarSegment.Id) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The pair keeps both colours in step: a selected tile gets the module's selected background
    // with inverted text, and any other tile gets the theme background with normal text.
    val (backgroundColor, textColor) = if (data.isSelected) {
        ModuleTheme.color.selectedBackground to AppTheme.color.textInverted
    } else {
        AppTheme.color.background to AppTheme.color.text
    }

    // Order matters: clip comes before background and clickable, so the fill and touch feedback
    // keep the rounded shape, and padding comes last, so the tap area includes it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(AppTheme.shape.medium)
            .background(backgroundColor)
            .clickable { onTileClick(data.id) }
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon box is fixed at 86 by 39 dp whatever the image size.
        renderComponentIcon(
            image = data.image,
            modifier = Modifier.size(width = 86.dp, height = 39.dp),
        )
        // One line with an ellipsis keeps long titles from making the tile taller.
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = data.title,
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.subtitle,
        )
    }
}
