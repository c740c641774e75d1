/*
 * Renders a checkable row for DetailCheckUiData. Holders inflated from view_detail_check set the
 * check view's selected state from the item's flag and fill in the title and the optional
 * subtitle.
 */
package ru.belnolor.rating.ui.details.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.rating.R
import ru.belnolor.rating.databinding.ViewDetailCheckBinding
import ru.belnolor.rating.presentation.details.data.ui.DetailCheckUiData
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class DetailCheckViewDelegate : AdapterDelegate {

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    override fun isForViewType(uiData: UiData): Boolean = uiData is DetailCheckUiData

    inner class ViewHolder(
        parent: ViewGroup
    ) : BaseViewHolder(
        parent,
        R.layout.view_detail_check
    ) {
        private val binding: ViewDetailCheckBinding by viewBinding(ViewDetailCheckBinding::bind)

        override fun bind(data: UiData) {
            data as DetailCheckUiData
            // The flag is carried by the selected state, so any selector in the layout keyed on
            // that state decides how the mark looks.
            binding.check.isSelected = data.checked
            binding.title.text = data.title
            binding.subtitle.run {
                text = data.subtitle
                // An empty subtitle is hidden instead of leaving a blank line. Text and visibility
                // are both set on every bind, so a recycled holder never keeps the previous item's
                // subtitle.
                setVisible(data.subtitle.isNotEmpty())
            }
        }
    }
}
