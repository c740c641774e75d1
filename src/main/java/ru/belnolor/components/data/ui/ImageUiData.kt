/*
 * Image item whose source may be any object; that same object also serves as its itemId.
 */
package ru.belnolor.components.data.ui

import android.widget.ImageView
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * atHeight is optional, and scaleType defaults to FIT_CENTER.
 */
data class ImageUiData(
    val imageSrc: Any,
    val atHeight: Int? = null,
    val scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER,
) : UiData {
    override val itemId: Any
        get() = imageSrc
}
