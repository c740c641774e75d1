package ru.belnolor.favorites.presentation.list

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * [title] is the toolbar's right action (edit / done); it is empty while there is nothing to edit.
 */
internal data class FavoritesListViewState(
    val isLoading: Boolean,
    val items: List<UiData>,
    val title: String,
    val isEditing: Boolean,
) {
    val favoriteAddresses: List<UiData> get() = items
    val rightAction: String get() = title
    val isEmptyViewShown: Boolean get() = !isLoading && items.isEmpty()
    val isAddAvailable: Boolean get() = !isLoading && !isEditing
}
