/*
 * Connects card list items to Compose. The adapter asks isForViewType to claim CardUiData entries,
 * then BindContent draws each one in the app theme, padded by the item's own padding, and sends
 * clicks to the callback given at construction.
 */
package ru.belnolor.design_system.compose.card

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.belnolor.design_system.components.card.delegate.CardUiData
import ru.belnolor.design_system.compose.mappers.withComponentPadding
import ru.belnolor.design_system.compose.recycler.ComposeAdapterDelegate
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class CardComposeDelegate(
    private val onItemClick: (clickData: ClickData?) -> Unit = {},
) : ComposeAdapterDelegate<CardUiData>() {

    // This type check is the only thing that routes an item to this delegate.
    override fun isForViewType(uiData: UiData): Boolean = uiData is CardUiData

    @Composable
    override fun BindContent(data: CardUiData) {
        // Each bound item sets up its own AppTheme, so the theme values that Card reads resolve
        // inside this item's composition.
        AppTheme {
            Box(
                modifier = Modifier.withComponentPadding(data.padding),
                contentAlignment = Alignment.TopStart
            ) {
                Card(data, onItemClick)
            }
        }
    }
}
