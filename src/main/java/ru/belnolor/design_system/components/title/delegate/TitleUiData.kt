/*
 * titleData falls back from data to itemData. If neither is given, checkNotNull throws
 * IllegalStateException when the item is built. itemId is the id string.
 */
package ru.belnolor.design_system.components.title.delegate

import ru.belnolor.design_system.components.title.TitleData
import ru.belnolor.util.android.utils.recycler.UiData

/** A title row; a tap reports [payload]. */
data class TitleUiData(
    val id: String,
    val itemData: TitleData? = null,
    val data: TitleData? = itemData,
    val titleData: TitleData = checkNotNull(data),
    val payload: Any? = null,
) : UiData {
    override val itemId: Any get() = id
}
