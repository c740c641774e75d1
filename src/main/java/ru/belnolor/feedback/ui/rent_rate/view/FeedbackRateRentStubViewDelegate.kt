/*
 * Recycler adapter delegate for the rent rate stub row. The adapter asks isForViewType which
 * delegate handles an item, then calls createViewHolder to get a holder built on
 * view_feedback_rate_rent_stub. The holder's bind shows or hides the layout's container from the
 * item's loader flag.
 */
package ru.belnolor.feedback.ui.rent_rate.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.feedback.R
import ru.belnolor.feedback.databinding.ViewFeedbackRateRentStubBinding
import ru.belnolor.feedback.presentation.rent_rate.data.FeedbackRateRentStubUiData
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class FeedbackRateRentStubViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is FeedbackRateRentStubUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_feedback_rate_rent_stub) {

        /**
         * The binding is bound by the viewBinding delegate to this holder's views, so bind reaches
         * the container without a manual findViewById.
         */
        private val viewBinding by viewBinding(ViewFeedbackRateRentStubBinding::bind)

        override fun bind(data: UiData) {
            // This cast holds only because isForViewType() limits this delegate to
            // FeedbackRateRentStubUiData. Any other type would throw ClassCastException here.
            data as FeedbackRateRentStubUiData

            // True shows the container and false hides it; loader is the only field of the item
            // that is read.
            viewBinding.container.setVisible(data.loader)
        }

    }

}
