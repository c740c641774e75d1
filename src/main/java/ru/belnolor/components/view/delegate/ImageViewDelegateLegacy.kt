/*
 * Adapter delegate for ImageUiData whose row is a bare ImageView built in code. bind sets the
 * row's height, scale type and picture anew from the item on each call.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import android.widget.ImageView
import ru.belnolor.components.data.ui.ImageUiData
import ru.belnolor.util.android.utils.image_loader.ImageLoaderConfig
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * A full-width image for ImageUiData: a drawable resource id is set directly, anything else is
 * loaded by the image loader. A null atHeight wraps the image.
 */
class ImageViewDelegateLegacy : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is ImageUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(ImageView(parent.context)) {

        override fun bind(data: UiData) {
            data as ImageUiData
            with(itemView as ImageView) {
                // The params are rebuilt on each bind, so a fixed atHeight, for example 200, gives
                // a 200-pixel row and does not stick to a later item with no height.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    data.atHeight ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                scaleType = data.scaleType
                when (val src = data.imageSrc) {
                    is Int -> setImageResource(src)
                    else -> ImageLoaderConfig.getLoader().load(target = this, data = src)
                }
            }
        }
    }
}
