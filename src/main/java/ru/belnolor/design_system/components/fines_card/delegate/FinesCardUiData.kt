package ru.belnolor.design_system.components.fines_card.delegate

import ru.belnolor.design_system.components.fines_card.FinesCardData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/** clickData is sent by a click on the card, buttonClickData by a click on its button. */
data class FinesCardUiData(
    val id: String,
    val data: FinesCardData,
    val clickData: ClickData? = null,
    val buttonClickData: ClickData? = null,
) : UiData {
    override val itemId: Any get() = id
}
