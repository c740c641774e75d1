package ru.belnolor.design_system.components.card_button.delegate

import ru.belnolor.design_system.components.card_button.CardButtonData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/** List item for CardButtonViewDelegate; a tap on its button reports [clickData]. */
data class CardButtonUiData(
    val id: String,
    val content: CardButtonData,
    val clickData: ClickData? = null,
) : UiData {
    override val itemId: Any get() = id
}
