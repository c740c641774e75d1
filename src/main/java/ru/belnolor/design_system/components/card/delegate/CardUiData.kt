/*
 * A recycler item for a card. It holds an id, the CardData to show and outer padding, which is
 * zero by default. It also holds an optional clickData, and when that is null, taps do nothing.
 */
package ru.belnolor.design_system.components.card.delegate

import ru.belnolor.design_system.components.card.CardData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class CardUiData(
    val id: String,
    val cardData: CardData,
    val padding: ComponentPadding = ComponentPadding.zero,
    val clickData: ClickData? = null
) : UiData
