/*
 * Adapter delegate that shows GalleryImageUiData in a GalleryImageContainer sized to match its
 * parent. isForViewType selects the data, createViewHolder builds the container, and bind hands
 * the data to the container and sets a click listener that forwards the item's clickData to the
 * clickAction supplied by the owner.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import ru.belnolor.components.data.ui.GalleryImageUiData
import ru.belnolor.components.view.GalleryImageContainer
import ru.belnolor.components.view.extensions.matchParentSize
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class CarouselGalleryImageViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(data: UiData): Boolean {
        return data is GalleryImageUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        GalleryImageContainer(parent.context).matchParentSize()
    ) {

        override fun bind(data: UiData) {
            val galleryImage = data as GalleryImageUiData
            val containerView = itemView as GalleryImageContainer
            containerView.setUiData(galleryImage)
            // The listener is reset on each bind so it uses this item's data; when clickData is
            // null a tap does nothing.
            containerView.setOnClickListener {
                galleryImage.clickData?.let(clickAction)
            }
        }
    }
}
