/*
 * Holds one big list item row for a recycler adapter: the component's data, its outer padding and
 * an optional click payload, with id exposed as itemId.
 */
package ru.belnolor.design_system.components.list_item_big.delegate

import ru.belnolor.design_system.components.list_item_big.ListItemBigData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

@Deprecated(message = "implement view component later via async layout inflation")
data class ListItemBigUiData(
    val id: String,
    val listItemBigData: ListItemBigData,
    val padding: ComponentPadding = ComponentPadding.zero,
    val clickData: ClickData? = null
) : UiData {
    /**
     * True only when a click payload exists; ListItemBigViewDelegate uses it to turn the row's
     * clickability on or off.
     */
    val hasClickData: Boolean get() = clickData != null

    override val itemId: String
        get() = id
}
