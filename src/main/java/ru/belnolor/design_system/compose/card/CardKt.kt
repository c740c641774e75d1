/*
 * Draws a tappable card row with a title, an optional subtitle and an optional trailing icon.
 * CardState picks the background, ripple and text colors. A click works only when the card is not
 * Disabled and the item carries clickData, and it hands that clickData to the caller through
 * notifyClick.
 */
package ru.belnolor.design_system.compose.card

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.card.CardState
import ru.belnolor.design_system.components.card.delegate.CardUiData
import ru.belnolor.design_system.compose.image.renderComponentIcon
import ru.belnolor.design_system.compose.mappers.toComposableText
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.util.android.utils.recycler.ClickData

@Composable
fun Card(
    data: CardUiData,
    onClick: (ClickData?) -> Unit,
    modifier: Modifier = Modifier
) {
    val cardData = data.cardData
    // The source is remembered so the ripple's press state survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    // Modifier order matters here. clip comes before background and clickable, so both the fill
    // and the ripple keep to the card shape. padding comes last, so the padded area is still part
    // of the touch target.
    Row(
        modifier = modifier
            .heightIn(min = 80.dp)
            .clip(AppTheme.shape.card)
            .background(
                when (cardData.state) {
                    CardState.Active -> AppTheme.color.paleMint
                    CardState.Default -> AppTheme.color.snow
                    CardState.Disabled -> AppTheme.color.paleGray
                }
            )
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(
                    color = if (cardData.state is CardState.Active) {
                        AppTheme.color.lightMint
                    } else {
                        AppTheme.color.paleGray
                    }
                ),
                enabled = cardData.state != CardState.Disabled && data.clickData != null,
                onClick = remember(onClick, data) { { notifyClick(onClick, data) } }
            )
            .padding(dimensionResource(R.dimen.card_padding)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the icon leaves, which keeps the icon at
        // the end; the end padding separates the text from it.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = dimensionResource(R.dimen.card_text_end_padding)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = cardData.title.toComposableText(),
                color = if (cardData.state is CardState.Disabled) {
                    AppTheme.color.mediumGray
                } else {
                    AppTheme.color.graphite
                },
                style = AppTheme.typography.main
            )

            // Copying the property into a local val allows the smart cast to non-null in the check
            // below.
            val subtitle = cardData.subtitle
            if (subtitle != null) {
                Text(
                    text = subtitle.toComposableText(),
                    color = if (cardData.state is CardState.Disabled) {
                        AppTheme.color.mediumGray
                    } else {
                        AppTheme.color.steelGray
                    },
                    style = AppTheme.typography.secondary
                )
            }
        }

        val image = cardData.image
        if (image != null) {
            // The icon is always tinted steelGray, whatever the card state.
            renderComponentIcon(
                image = image,
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.card_icon_size)),
                colorFilter = ColorFilter.tint(
                    color = AppTheme.color.steelGray
                )
            )
        }
    }
}

/**
 * It sends the item's clickData, which is typed as nullable even though the enabled flag blocks
 * clicks when it is null.
 */
private fun notifyClick(onClick: (ClickData?) -> Unit, data: CardUiData) {
    onClick(data.clickData)
}
