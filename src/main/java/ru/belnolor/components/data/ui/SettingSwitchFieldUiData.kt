/*
 * List-item state for a titled switch with an optional subtitle and link, identified by id.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * By default, clickData is a ClickData built from this item's own id.
 */
data class SettingSwitchFieldUiData(
    val id: String,
    val title: CharSequence,
    val subTitle: String = "",
    val switch: Boolean,
    val link: String = "",
    val clickData: ClickData = ClickData(id)
) : UiData {

    override val itemId get() = id
}
