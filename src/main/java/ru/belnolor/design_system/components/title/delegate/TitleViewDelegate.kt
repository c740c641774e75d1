/*
 * Each holder owns one Title view created from the parent's context. bind casts the item and shows
 * its titleData, the value taken from data or else itemData.
 */
package ru.belnolor.design_system.components.title.delegate

import android.view.ViewGroup
import ru.belnolor.design_system.components.title.Title
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/** Binds TitleUiData items to Title views. */
class TitleViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is TitleUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(Title(parent.context)) {

        override fun bind(data: UiData) {
            data as TitleUiData
            (itemView as Title).setData(data.titleData)
        }
    }
}
