/*
 * Displays a DiscountInfoTitleUiData item as a title, an amount and a subtitle in
 * view_discount_info_title. isForViewType picks this delegate, createViewHolder inflates the
 * layout, and bind refills the three views on each reuse.
 */
package ru.belnolor.rating.ui.details.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.extensions.setTextOrHide
import ru.belnolor.rating.R
import ru.belnolor.rating.databinding.ViewDiscountInfoTitleBinding
import ru.belnolor.rating.presentation.details.data.ui.DiscountInfoTitleUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class DiscountInfoTitleViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is DiscountInfoTitleUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_discount_info_title) {

        private val binding by viewBinding(ViewDiscountInfoTitleBinding::bind)

        override fun bind(data: UiData) {
            with(binding) {
                // The cast inside with(binding) still smart-casts data for the lines below; other
                // types throw ClassCastException.
                data as DiscountInfoTitleUiData

                titleTextView.text = data.title
                amountTextView.text = data.amount
                // The subtitle goes through setTextOrHide, while the title and the amount are
                // assigned directly.
                subtitleTextView.setTextOrHide(data.subtitle)
            }
        }
    }
}
