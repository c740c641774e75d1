/*
 * Shows a tile gallery block by building a TileGalleryWidget in code instead of inflating a
 * layout. The delegate claims TileGalleryBlockUiData, and each bind hands the whole item to the
 * widget's setData.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import ru.belnolor.components.data.ui.TileGalleryBlockUiData
import ru.belnolor.components.view.extensions.matchParentWidthWrapHeight
import ru.belnolor.components.view.widget.TileGalleryWidget
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

@StabilityInferred(parameters = 0)
class TileGalleryWidgetViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is TileGalleryBlockUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    /**
     * Each holder gets its own widget, made with the parent's context, sized to full width and
     * wrapped height, and used as itemView.
     */
    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        TileGalleryWidget(parent.context).matchParentWidthWrapHeight()
    ) {

        override fun bind(data: UiData) {
            // itemView is the widget built in the constructor, so the cast below matches it; the
            // data cast fails for other item types.
            data as TileGalleryBlockUiData

            (itemView as TileGalleryWidget).setData(data)
        }
    }
}
