package ru.belnolor.design_system.components.secondary_button_main.delegate

import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class SecondaryButtonMainUiData(
    val id: String,
    val data: SecondaryButtonMainData,
    val padding: ComponentPadding = ComponentPadding.default(),
    val clickData: ClickData? = null,
) : UiData {

    override val itemId: Any get() = id

    /** Only enabled content with click data reacts to taps. */
    val isClickable: Boolean
        get() = data is SecondaryButtonMainData.Content && data.enabled && clickData != null
}
