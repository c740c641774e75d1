package ru.belnolor.design_system.compose.list_item

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * A group of list items shown as one block, [horizontalPadding] dp in from both sides.
 * [groupHeaderText] is the group's header from the server.
 */
data class ListItemGroupComposeUiData(
    val id: String = "",
    val groupHeaderText: String? = null,
    val items: List<ListItemComposeUiData>,
    val horizontalPadding: Int = 0,
) : UiData {
    override val itemId: Any
        get() = id
}
