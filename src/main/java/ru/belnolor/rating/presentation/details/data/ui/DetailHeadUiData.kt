/*
 * Header list item with a title, a subtitle, an optional icon URL and an optional extra block.
 */
package ru.belnolor.rating.presentation.details.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class DetailHeadUiData(
    val iconUrl: String?,
    val title: String,
    val subtitle: String,
    val more: More?,
) : UiData {

    data class More(
        val title: String,
        val text: String,
    )
}
