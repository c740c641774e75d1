/*
 * An adapter delegate that accepts DetailsListItemDoubleLUiData items and creates holders from
 * R.layout.h0. Binding applies the item's padding to the row root, then passes its
 * DetailsListItemDoubleData to the embedded item view's setData.
 */
package ru.belnolor.design_system.components.details_list_item_double.l.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegateDetailsListItemDoubleLBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class DetailsListItemDoubleLViewDelegate : AdapterDelegate {

    override fun isForViewType(itemData: UiData): Boolean = itemData is DetailsListItemDoubleLUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.h0) {

        private val viewBinding by viewBinding { ViewDelegateDetailsListItemDoubleLBinding.bind(it.itemView) }

        override fun bind(data: UiData) {
            // This cast throws ClassCastException for any other UiData, so this holder may only
            // receive items that isForViewType accepted.
            data as DetailsListItemDoubleLUiData

            // Padding is set on every bind, so a reused row takes the padding of the item it now
            // shows.
            viewBinding.root.applyPadding(data.padding)
            viewBinding.item.setData(data.detailsListItemDoubleData)
        }
    }
}
