/*
 * Draws one card inside the app theme with a click handler that does nothing, so the given data
 * can be previewed.
 */
package ru.belnolor.design_system.compose.card

import androidx.compose.runtime.Composable
import ru.belnolor.design_system.components.card.delegate.CardUiData
import ru.belnolor.design_system.compose.theme.AppTheme

@Composable
internal fun CardPreview(cardData: CardUiData) {
    AppTheme {
        Card(cardData, onClick = {})
    }
}
