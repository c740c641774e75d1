/*
 * Holds one medium list item row for a recycler adapter: the component data, its outer padding and
 * an optional click payload, with id exposed as itemId.
 */
package ru.belnolor.design_system.components.list_item_medium.delegate

import ru.belnolor.design_system.components.list_item_medium.ListItemMediumData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

@Deprecated(message = "implement view component later via async layout inflation")
data class ListItemMediumUiData(
    val id: String,
    val listItemMediumData: ListItemMediumData,
    val padding: ComponentPadding,
    val clickData: ClickData?,
) : UiData {
    /**
     * Decides whether ListItemMediumViewDelegate makes the row clickable.
     */
    val hasClickData: Boolean get() = clickData != null

    override val itemId: String
        get() = id
}
