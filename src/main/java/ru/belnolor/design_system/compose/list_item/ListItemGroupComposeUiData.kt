package ru.belnolor.design_system.compose.list_item

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * A group of list items shown as one block, [horizontalPadding] dp in from both sides.
 * [groupHeaderText] is the group's header from the server; when given it keys the group in the
 * list. Callers give the items as list, itemList or listItems.
 */
data class ListItemGroupComposeUiData(
    val id: String = "",
    val list: List<ListItemComposeUiData>? = null,
    val horizontalPadding: Int = 0,
    val groupHeaderText: String? = null,
    val itemList: List<ListItemComposeUiData>? = null,
    val listItems: List<ListItemComposeUiData>? = null,
    val items: List<ListItemComposeUiData> = list ?: itemList ?: listItems.orEmpty(),
    val paddingVertical: Int = 0,
    val spaceBetweenItems: Int = 0,
) : UiData {
    override val itemId: Any
        get() = groupHeaderText ?: id
}
