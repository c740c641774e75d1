/*
 * Renders DescriptionTopicUiData as a header with a body text beneath it. It has no click handling
 * or visibility logic.
 */
package ru.belnolor.rating.ui.details.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.rating.R
import ru.belnolor.rating.databinding.ViewDescriptionTopicBinding
import ru.belnolor.rating.presentation.details.data.ui.DescriptionTopicUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class DescriptionTopicViewDelegate : AdapterDelegate {

    /**
     * Routes only DescriptionTopicUiData to this delegate.
     */
    override fun isForViewType(uiData: UiData) = uiData is DescriptionTopicUiData

    override fun createViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.h) {

        private val viewBinding by viewBinding(ViewDescriptionTopicBinding::bind)

        override fun bind(data: UiData) = with(viewBinding) {
            // The cast relies on isForViewType and throws for other UiData.
            data as DescriptionTopicUiData
            // Both text views are assigned on every bind, so a recycled row never keeps a previous
            // item's header or body.
            tvHeader.text = data.title
            tvText.text = data.text
        }
    }
}
