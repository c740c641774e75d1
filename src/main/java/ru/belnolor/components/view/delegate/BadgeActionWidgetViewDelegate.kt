/*
 * Adapter delegate for BadgeActionBlockUiData. isForViewType claims those items, createViewHolder
 * builds a BadgeActionWidget in code as the row view, and bind hands each item's data to that
 * widget.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import ru.belnolor.components.data.ui.BadgeActionBlockUiData
import ru.belnolor.components.view.widget.BadgeActionWidget
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class BadgeActionWidgetViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is BadgeActionBlockUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(BadgeActionWidget(parent.context)) {

        override fun bind(data: UiData) {
            // Unchecked cast: an item of any other type throws ClassCastException.
            data as BadgeActionBlockUiData
            (itemView as BadgeActionWidget).bind(data)
        }
    }
}
