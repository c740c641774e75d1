/*
 * List item for an image URL with width, height and gravity; its itemId is id.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class ImageBlockUiData(
    val id: String,
    val url: String,
    val width: Int,
    val height: Int,
    val gravity: Int,
) : UiData {
    override val itemId: String
        get() = id
}
