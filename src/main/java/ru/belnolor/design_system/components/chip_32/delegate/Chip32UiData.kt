/*
 * Holds one chip list item: its Chip32Data plus padding, width mode and optional click data,
 * exposing the private id as itemId.
 */
package ru.belnolor.design_system.components.chip_32.delegate

import ru.belnolor.design_system.components.chip_32.Chip32Data
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.ComponentWidthMode
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class Chip32UiData(
    private val id: String,
    val chip32Data: Chip32Data,
    val padding: ComponentPadding,
    val width: ComponentWidthMode,
    val clickData: ClickData?
) : UiData {

    override val itemId: String
        get() = id

    /**
     * An enabled chip with null clickData still yields false.
     */
    val isClickable: Boolean
        get() = chip32Data.enabled && clickData != null
}
