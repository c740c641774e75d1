/*
 * Renders a step row for DetailStepUiData items. Holders inflated from view_detail_step set the
 * title and text, then pass the item's type and fill percent to the progress view.
 */
package ru.belnolor.rating.ui.details.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.rating.R
import ru.belnolor.rating.databinding.ViewDetailStepBinding
import ru.belnolor.rating.presentation.details.data.ui.DetailStepUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class DetailStepViewDelegate : AdapterDelegate {

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    override fun isForViewType(uiData: UiData): Boolean = uiData is DetailStepUiData

    inner class ViewHolder(
        parent: ViewGroup
    ) : BaseViewHolder(
        parent,
        R.layout.view_detail_step
    ) {
        private val binding: ViewDetailStepBinding by viewBinding(ViewDetailStepBinding::bind)

        override fun bind(data: UiData) {
            data as DetailStepUiData
            binding.title.text = data.title
            binding.text.text = data.text
            // Both setters run on every bind, so a recycled holder's progress view is reset to the
            // new item's type and fill. The values are passed through here without any range
            // checks.
            binding.progress.run {
                setType(data.type)
                setFillPercent(data.fillPercent)
            }
        }
    }

}
