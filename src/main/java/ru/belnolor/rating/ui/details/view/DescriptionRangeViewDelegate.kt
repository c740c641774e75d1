/*
 * Renders DescriptionRangeUiData as a header with optional from and to labels. Each label's
 * visibility flag is set from whether its string is non-empty. For example, from "10" with an
 * empty to sets tvFrom true and tvTo false.
 */
package ru.belnolor.rating.ui.details.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.rating.R
import ru.belnolor.rating.databinding.ViewDescriptionRangeBinding
import ru.belnolor.rating.presentation.details.data.ui.DescriptionRangeUiData
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class DescriptionRangeViewDelegate : AdapterDelegate {

    /**
     * Routes only DescriptionRangeUiData to this delegate.
     */
    override fun isForViewType(uiData: UiData) = uiData is DescriptionRangeUiData

    override fun createViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.g) {

        private val viewBinding by viewBinding(ViewDescriptionRangeBinding::bind)

        override fun bind(data: UiData) = with(viewBinding) {
            // The cast throws for any other UiData; it relies on isForViewType.
            data as DescriptionRangeUiData
            tvHeader.text = data.title
            // Text and visibility are both set on every bind. A recycled holder that previously
            // showed a bound therefore picks up the new item's state.
            with(tvFrom) {
                text = data.from
                setVisible(data.from.isNotEmpty())
            }
            with(tvTo) {
                text = data.to
                setVisible(data.to.isNotEmpty())
            }
        }
    }
}
