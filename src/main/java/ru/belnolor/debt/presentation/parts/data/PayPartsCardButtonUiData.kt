/*
 * Wraps the state of one card button as a recycler item, together with its id, padding and an
 * optional click target.
 */
package ru.belnolor.debt.presentation.parts.data

import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class PayPartsCardButtonUiData(
    override val itemId: String,
    val cardButtonData: PayPartsCardButtonData,
    val padding: ComponentPadding = ComponentPadding.defaultPadding(),
    val clickData: ClickData? = null,
) : UiData {

    /**
     * This is true only for a Content card whose enabled flag is set and that has click data, so a
     * Loading card can never be tapped.
     */
    val isClickable
        get() = ((cardButtonData as? PayPartsCardButtonData.Content)?.enabled ?: false) &&
                clickData != null
}
