/*
 * Adapter delegate that claims ActionButtonWidgetUiData items and shows each in an
 * ActionButtonWidget stretched to parent width with wrapped height. On bind, the view holder
 * records the item, pads the widget horizontally by the item's sidePadding with zero vertical
 * padding, and passes the item and the delegate's click callback to the widget's own bind.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.components.view.extensions.matchParentWidthWrapHeight
import ru.belnolor.components.view.widget.ActionButtonWidget
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class ActionButtonWidgetDelegate(
    private val clickAction: (data: ClickData) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is ActionButtonWidgetUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(ActionButtonWidget(parent.context).matchParentWidthWrapHeight()) {

        /**
         * Last item given to bind, null until the first bind; other code can read it but only bind
         * assigns it.
         */
        var boundData: ActionButtonWidgetUiData? = null
            private set

        override fun bind(data: UiData) {
            data as ActionButtonWidgetUiData
            boundData = data

            (itemView as ActionButtonWidget).apply {
                // Padding is applied on every bind, so a recycled widget takes the new item's
                // sidePadding instead of keeping the previous one.
                setPadding(
                    data.sidePadding,
                    0,
                    data.sidePadding,
                    0
                )
                bind(data = data, clickAction = clickAction)
            }
        }
    }
}
