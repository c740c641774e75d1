/*
 * Claims DetailsListItemTripleUiData in a delegated adapter, builds a DetailsListItemTriple in
 * code for each holder, and on bind passes the item's data straight to setData.
 */
package ru.belnolor.design_system.components.details_list_item_triple.delegate

import android.view.ViewGroup
import ru.belnolor.design_system.components.details_list_item_triple.DetailsListItemTriple
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/** Binds DetailsListItemTripleUiData items to DetailsListItemTriple views. */
class DetailsListItemTripleViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is DetailsListItemTripleUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(DetailsListItemTriple(parent.context)) {

        override fun bind(data: UiData) {
            // Relies on isForViewType having matched; any other UiData would throw
            // ClassCastException here.
            data as DetailsListItemTripleUiData
            (itemView as DetailsListItemTriple).setData(data.data)
        }
    }
}
