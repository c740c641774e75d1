package ru.belnolor.components.data.ui

import ru.belnolor.components.data.ui.list_item.OldListItemUiData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * An old-style list item shown as a widget.
 */
data class ListItemBlockUiData(
    val listItem: OldListItemUiData,
) : UiData {

    override val itemId: Any? get() = listItem.itemId
}
