/*
 * Adapter delegate for the loading row of the damages list. It claims ReviewDamagesLoadUiData,
 * inflates view_review_damage_load in its ViewHolder, and on bind shows the progress only while
 * the data's isLoading is true.
 */
package ru.belnolor.review.ui.damages.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.review.R
import ru.belnolor.review.databinding.ViewReviewDamageLoadBinding
import ru.belnolor.review.presentation.damages.data.ReviewDamagesLoadUiData
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class ReviewDamagesLoadViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is ReviewDamagesLoadUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_review_damage_load) {

        private val viewBinding by viewBinding(ViewReviewDamageLoadBinding::bind)

        override fun bind(data: UiData) {
            // The cast relies on isForViewType having matched this data type, and any other data
            // throws ClassCastException.
            data as ReviewDamagesLoadUiData
            viewBinding.progress.setVisible(data.isLoading)
        }
    }
}
