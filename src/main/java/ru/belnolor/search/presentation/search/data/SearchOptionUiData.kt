/*
 * Holds one selectable list row with a title, icon URL and selection flag, and uses its id as the
 * UiData item id.
 */
package ru.belnolor.search.presentation.search.data

import ru.belnolor.util.android.utils.recycler.UiData

data class SearchOptionUiData(
    val id: String,
    val title: String,
    val iconUrl: String,
    val selected: Boolean
) : UiData {

    override val itemId: String get() = id
}
