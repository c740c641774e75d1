/*
 * List item for a titled checkbox row. Its click data defaults to ClickData(id) and its itemId is
 * id.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class CheckItemUiData(
    val id: String,
    val title: String,
    val checked: Boolean,
    val clickData: ClickData = ClickData(id),
) : UiData {
    override val itemId: String
        get() = id
}
