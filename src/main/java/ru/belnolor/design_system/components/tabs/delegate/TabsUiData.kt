/*
 * Pairs TabsData with the TabsStyle it is drawn in; itemId is the id string.
 */
package ru.belnolor.design_system.components.tabs.delegate

import ru.belnolor.design_system.components.tabs.TabsData
import ru.belnolor.design_system.components.tabs.TabsStyle
import ru.belnolor.util.android.utils.recycler.UiData

/** List item for TabsViewDelegate. */
data class TabsUiData(
    val id: String,
    val data: TabsData,
    val style: TabsStyle,
) : UiData {
    override val itemId: Any get() = id
}
