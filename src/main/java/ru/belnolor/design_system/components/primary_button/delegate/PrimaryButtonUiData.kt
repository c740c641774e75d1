/*
 * Holds one list row's button data, padding and optional click payload, and derives whether that
 * row accepts taps.
 */
package ru.belnolor.design_system.components.primary_button.delegate

import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class PrimaryButtonUiData(
    val id: String,
    val primaryButtonData: PrimaryButtonData,
    val padding: ComponentPadding = ComponentPadding.default(),
    val clickData: ClickData? = null,
) : UiData {

    /**
     * True only for enabled Content data that also has a click payload, so other button data
     * variants stay inert.
     */
    val isClickable = primaryButtonData is PrimaryButtonData.Content
        && primaryButtonData.enabled
        && clickData != null
}
