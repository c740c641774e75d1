package ru.belnolor.components.data.ui

import ru.belnolor.components.data.ui.list_item.OldListItemUiData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * An old-style list item shown as a widget.
 */
data class ListItemBlockUiData(
    val data: OldListItemUiData,
) : UiData {

    val listItem: OldListItemUiData get() = data
    val item: OldListItemUiData get() = data

    override val itemId: Any? get() = listItem.itemId
}
