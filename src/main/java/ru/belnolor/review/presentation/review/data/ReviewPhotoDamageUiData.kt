/*
 * Describes one damage photo item: its image URL, the click data for the item and an optional
 * delete chip, which is absent by default.
 */
package ru.belnolor.review.presentation.review.data

import ru.belnolor.design_system.components.chip_24.delegate.Chip24UiData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class ReviewPhotoDamageUiData(
    private val id: String,
    val imageUrl: String,
    val itemClickData: ClickData,
    val deleteActionData: Chip24UiData? = null,
) : UiData {
    /**
     * The private id is exposed only through the item id.
     */
    override val itemId: String
        get() = id
}
