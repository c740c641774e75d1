package ru.belnolor.faq.presentation.state

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * isEmpty is true only once loading ended with nothing to show (no categories or no search match).
 */
data class CategoriesViewState(
    val items: List<UiData> = emptyList(),
    val isB2b: Boolean = false,
    val isSearchMode: Boolean = false,
    val isLoading: Boolean = false,
) {
    val isEmpty: Boolean get() = !isLoading && items.isEmpty()
}
