/*
 * Renders a discount row. The delegate accepts only DetailDiscountUiData items, inflates
 * view_detail_discount and writes the item's title and value strings, unchanged, into two text
 * views.
 */
package ru.belnolor.rating.ui.details.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.rating.R
import ru.belnolor.rating.databinding.ViewDetailDiscountBinding
import ru.belnolor.rating.presentation.details.data.ui.DetailDiscountUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class DetailDiscountViewDelegate : AdapterDelegate {

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    override fun isForViewType(uiData: UiData): Boolean = uiData is DetailDiscountUiData

    inner class ViewHolder(
        parent: ViewGroup,
    ) : BaseViewHolder(
        parent,
        R.layout.view_detail_discount
    ) {
        private val binding: ViewDetailDiscountBinding by viewBinding(ViewDetailDiscountBinding::bind)

        override fun bind(data: UiData) {
            // This cast is not checked, and any other UiData type throws ClassCastException. Only
            // items that passed isForViewType may reach this holder.
            data as DetailDiscountUiData
            binding.title.text = data.title
            binding.value.text = data.value
        }
    }
}
