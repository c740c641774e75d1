/*
 * Adapter delegate that hosts a CarouselGalleryWidget, full width and wrapping its height, for
 * CarouselGalleryBlockUiData; bind only casts the data and passes the whole block to the widget's
 * own bind.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import ru.belnolor.components.data.ui.CarouselGalleryBlockUiData
import ru.belnolor.components.view.extensions.matchParentWidthWrapHeight
import ru.belnolor.components.view.widget.CarouselGalleryWidget
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class CarouselGalleryWidgetViewDelegate : AdapterDelegate {

    override fun isForViewType(data: UiData): Boolean {
        return data is CarouselGalleryBlockUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        CarouselGalleryWidget(parent.context).matchParentWidthWrapHeight()
    ) {

        override fun bind(data: UiData) {
            // The cast throws for any other type, so only isForViewType's check keeps other data
            // from reaching this holder.
            data as CarouselGalleryBlockUiData
            val containerView = itemView as CarouselGalleryWidget
            containerView.bind(data)
        }
    }
}
