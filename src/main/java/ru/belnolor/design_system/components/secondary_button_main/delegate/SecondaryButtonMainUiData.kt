package ru.belnolor.design_system.components.secondary_button_main.delegate

import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Callers name the id also componentId or itemId, the data also content, and the click data also
 * action or onClickAction; a given content/action/onClickAction is what the button shows and sends.
 */
data class SecondaryButtonMainUiData(
    val id: String = "",
    val data: SecondaryButtonMainData = SecondaryButtonMainData.Loading,
    val padding: ComponentPadding = ComponentPadding.default(),
    val clickData: ClickData? = null,
    val componentId: String? = null,
    override val itemId: Any = componentId ?: id,
    val content: SecondaryButtonMainData? = null,
    val action: ClickData? = null,
    val onClickAction: ClickData? = null,
) : UiData {

    /** Only enabled content with click data reacts to taps. */
    val isClickable: Boolean
        get() = (content ?: data).let { it is SecondaryButtonMainData.Content && it.enabled } &&
            (clickData ?: action ?: onClickAction) != null
}
