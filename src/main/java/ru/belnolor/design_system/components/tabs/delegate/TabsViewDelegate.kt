/*
 * Takes TabsUiData items. bind applies the style and then the data to the holder's Tabs view.
 */
package ru.belnolor.design_system.components.tabs.delegate

import android.view.ViewGroup
import ru.belnolor.design_system.components.tabs.Tabs
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/** Binds TabsUiData items to Tabs views; a tapped tab is reported as the payload, id being the tab id. */
class TabsViewDelegate(private val clickAction: (ClickData) -> Unit) : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is TabsUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(Tabs(parent.context)) {

        override fun bind(data: UiData) {
            data as TabsUiData
            with(itemView as Tabs) {
                setStyle(data.style)
                setData(data.data)
                // A new listener is set on every bind, replacing the one left from the item this
                // recycled view showed before.
                setTabClickListener { tab -> clickAction(ClickData(tab.id, tab)) }
            }
        }
    }
}
