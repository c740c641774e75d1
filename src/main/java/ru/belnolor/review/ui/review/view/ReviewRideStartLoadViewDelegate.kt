/*
 * Supplies a fixed loading row for ReviewRideStartLoadUiData items. The holder only inflates
 * view_review_ride_start_load, and its bind ignores the data, so every item of this type looks the
 * same.
 */
package ru.belnolor.review.ui.review.view

import android.view.ViewGroup
import ru.belnolor.review.R
import ru.belnolor.review.presentation.review.data.ReviewRideStartLoadUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class ReviewRideStartLoadViewDelegate: AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is ReviewRideStartLoadUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        parent = parent,
        layoutId = R.layout.view_review_ride_start_load
    ) {

        // The layout has nothing to fill in, so binding does no work.
        override fun bind(data: UiData) = Unit
    }
}
