/*
 * Shows ListItemBlockUiData items in a ListItemWidget that is built in code instead of being
 * inflated from a layout. Each holder creates its own widget sized to the parent's full width with
 * wrapped height. bind passes the item and the delegate's click callback on to the widget.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.components.data.ui.ListItemBlockUiData
import ru.belnolor.components.view.extensions.matchParentWidthWrapHeight
import ru.belnolor.components.view.widget.ListItemWidget
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Делегат для блока, отображающего ListItemWidget
 */
class ListItemWidgetDelegate(
    private val clickAction: (ClickData) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is ListItemBlockUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        TypedViewHolder<ListItemBlockUiData>(
            ListItemWidget(parent.context)
                .matchParentWidthWrapHeight()
        ) {
        /**
         * The typed holder already gets the item as ListItemBlockUiData. The cast relies on
         * itemView being the ListItemWidget created in the constructor.
         */
        override fun bind(data: ListItemBlockUiData) {
            (itemView as ListItemWidget).bind(data, clickAction)
        }
    }
}
