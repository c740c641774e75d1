/*
 * Lets a list adapter show DetailsListItemDoubleMUiData rows. isForViewType claims only that type,
 * createViewHolder inflates the medium delegate layout into a holder, and bind pushes the row's
 * padding onto the holder root and its details data into the inner item view.
 */
package ru.belnolor.design_system.components.details_list_item_double.m.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegateDetailsListItemDoubleMBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class DetailsListItemDoubleMViewDelegate : AdapterDelegate {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is DetailsListItemDoubleMUiData
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_delegate_details_list_item_double_m) {

        private val viewBinding by viewBinding(ViewDelegateDetailsListItemDoubleMBinding::bind)

        override fun bind(data: UiData) {
            // The cast assumes the adapter calls bind only for data accepted by isForViewType; any
            // other UiData throws ClassCastException here.
            data as DetailsListItemDoubleMUiData

            with(viewBinding) {

                // Padding is set again on every bind, so a recycled holder takes the new row's
                // padding instead of the previous row's.
                root.applyPadding(data.padding)
                item.setData(data.detailsListItemDoubleData)
            }
        }
    }
}
