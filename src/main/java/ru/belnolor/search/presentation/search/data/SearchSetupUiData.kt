/*
 * Holds one selectable list row with a title and a ready-made count string, and uses its id as the
 * UiData item id.
 */
package ru.belnolor.search.presentation.search.data

import ru.belnolor.util.android.utils.recycler.UiData

data class SearchSetupUiData(
    val id: String,
    val title: String,
    val count: String,
    val selected: Boolean
) : UiData {

    override val itemId: String get() = id
}
