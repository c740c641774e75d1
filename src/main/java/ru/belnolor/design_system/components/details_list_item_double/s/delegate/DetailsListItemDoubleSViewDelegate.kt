/*
 * Lets a list adapter show DetailsListItemDoubleSUiData rows. isForViewType accepts only that
 * class, createViewHolder builds a holder on the small delegate layout, and bind applies the row
 * padding to the root and forwards the details data to the embedded item view.
 */
package ru.belnolor.design_system.components.details_list_item_double.s.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegateDetailsListItemDoubleSBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class DetailsListItemDoubleSViewDelegate : AdapterDelegate {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is DetailsListItemDoubleSUiData
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_delegate_details_list_item_double_s) {

        private val viewBinding by viewBinding(ViewDelegateDetailsListItemDoubleSBinding::bind)

        override fun bind(data: UiData) {
            // The cast relies on the adapter routing only data accepted by isForViewType to this
            // holder; other UiData would throw ClassCastException.
            data as DetailsListItemDoubleSUiData

            with(viewBinding) {

                // Padding is reapplied on each bind, so values from a previously bound row do not
                // carry over when the holder is recycled.
                root.applyPadding(data.padding)
                item.setData(data.detailsListItemDoubleData)
            }
        }
    }
}
