/*
 * List item for Chip48ViewDelegate; construction throws IllegalStateException when neither data
 * nor itemData is given, and clickData falls back to click.
 */
package ru.belnolor.design_system.components.chip_48.delegate

import ru.belnolor.design_system.components.chip_48.Chip48Data
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.ComponentWidthMode
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class Chip48UiData(
    val id: String,
    val itemData: Chip48Data? = null,
    val data: Chip48Data = checkNotNull(itemData),
    val widthMode: ComponentWidthMode = ComponentWidthMode.Wrap,
    val padding: ComponentPadding = ComponentPadding.default(),
    val click: ClickData? = null,
    val clickData: ClickData? = click,
) : UiData {

    override val itemId: String
        get() = id

    /**
     * True only when enabled and given click data; e.g. enabled with null clickData gives false.
     */
    val isClickable: Boolean
        get() = data.enabled && clickData != null
}
