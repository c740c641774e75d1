/*
 * Adapter delegate for ImageBlockUiData. Each row is a full-width, wrap-height FrameLayout built
 * in code around one ImageView. bind sizes and places that image from the item, then loads its url
 * through the shared image loader.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import ru.belnolor.components.data.ui.ImageBlockUiData
import ru.belnolor.util.android.utils.image_loader.ImageLoaderConfig
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * An image of the block's size, placed by its gravity across the list width and loaded from url.
 */
class ImageBlockViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is ImageBlockUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(ImageView(parent.context))
        }
    ) {

        // Read from the frame on each access; child 0 is the ImageView added when the holder was
        // created.
        private val imageView get() = (itemView as FrameLayout).getChildAt(0) as ImageView

        override fun bind(data: UiData) {
            data as ImageBlockUiData
            // New layout params are set on every bind, so a recycled row drops the previous item's
            // size and gravity.
            imageView.layoutParams = FrameLayout.LayoutParams(data.width, data.height, data.gravity)
            ImageLoaderConfig.getLoader().load(target = imageView, data = data.url)
        }
    }
}
