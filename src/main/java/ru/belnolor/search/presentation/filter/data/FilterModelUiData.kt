/*
 * Row item for one model in a filter list, keyed by the model id.
 */
package ru.belnolor.search.presentation.filter.data

import ru.belnolor.util.android.utils.recycler.UiData

data class FilterModelUiData(
    val id: String,
    val imageUrl: String,
    val title: String,
    val checked: Boolean,
    val enabled: Boolean
) : UiData {

    override val itemId = id
}
