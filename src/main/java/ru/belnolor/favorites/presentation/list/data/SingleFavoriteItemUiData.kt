package ru.belnolor.favorites.presentation.list.data

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * One favourite address in its own row; its delete button shows while the list is edited.
 */
internal data class SingleFavoriteItemUiData(
    val id: Long,
    val title: String,
    val address: String,
    val editable: Boolean,
) : UiData {
    val isDeletable: Boolean get() = editable

    override val itemId: Any
        get() = id
}
