/*
 * Shows a SwitchItemWidgetUiData item using a SwitchItemWidget built in code instead of an
 * inflated layout. The delegate's clickAction is handed to the widget together with the item on
 * every bind, so the widget decides how taps are reported.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import ru.belnolor.components.data.ui.SwitchItemWidgetUiData
import ru.belnolor.components.view.extensions.matchParentWidthWrapHeight
import ru.belnolor.components.view.widget.SwitchItemWidget
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class SwitchItemWidgetDelegate(
    private val clickAction: (ClickData) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is SwitchItemWidgetUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(SwitchItemWidget(parent.context).matchParentWidthWrapHeight()) {

        override fun bind(data: UiData) {
            val uiData = data as SwitchItemWidgetUiData
            // This cast holds because the constructor always supplies a SwitchItemWidget as the
            // holder's item view.
            val view = itemView as SwitchItemWidget
            view.bind(uiData, clickAction)
        }
    }
}
