/*
 * Renders a hint row. The delegate accepts only DetailHintUiData items, inflates view_detail_hint
 * and puts the item's text into a single text view.
 */
package ru.belnolor.rating.ui.details.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.rating.R
import ru.belnolor.rating.databinding.ViewDetailHintBinding
import ru.belnolor.rating.presentation.details.data.ui.DetailHintUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class DetailHintViewDelegate : AdapterDelegate {

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    override fun isForViewType(uiData: UiData): Boolean = uiData is DetailHintUiData

    inner class ViewHolder(
        parent: ViewGroup
    ) : BaseViewHolder(
        parent,
        R.layout.view_detail_hint
    ) {
        private val binding: ViewDetailHintBinding by viewBinding(ViewDetailHintBinding::bind)

        override fun bind(data: UiData) {
            // This is an unchecked cast, so bind must only receive items for which isForViewType
            // returned true. Any other item throws ClassCastException.
            data as DetailHintUiData
            binding.text.text = data.text
        }
    }
}
