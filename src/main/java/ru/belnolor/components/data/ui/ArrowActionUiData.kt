/*
 * List item for a titled arrow action whose itemId is its id.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * clickData defaults to ClickData(id), so clicks are keyed by the item id unless another ClickData
 * is passed.
 */
data class ArrowActionUiData(
    val id: String,
    val title: String,
    val allCaps: Boolean = true, // по умолчанию включен
    val clickData: ClickData = ClickData(id),
) : UiData {
    override val itemId: String
        get() = id
}
