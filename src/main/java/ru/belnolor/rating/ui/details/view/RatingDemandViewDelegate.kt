/*
 * Shows a RatingDemandUiData item as a title, the current and required values, and a progress bar
 * in view_rating_demand. init calls setupView on the item view once per holder, and bind refreshes
 * the texts and the progress on each reuse.
 */
package ru.belnolor.rating.ui.details.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.rating.R
import ru.belnolor.rating.databinding.ViewRatingDemandBinding
import ru.belnolor.rating.presentation.details.data.ui.RatingDemandUiData
import ru.belnolor.util.android.extensions.setupView
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class RatingDemandViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is RatingDemandUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_rating_demand) {

        private val binding by viewBinding(ViewRatingDemandBinding::bind)

        init {
            itemView.setupView()
        }

        override fun bind(data: UiData) {
            data as RatingDemandUiData

            with(binding) {
                titleTextView.text = data.title
                currentValueTextView.text = data.currentValue
                requiredValueTextView.text = data.requiredValue
                // ProgressBar clamps the value to its range, so with a max of 100 a progressValue
                // of 130 draws a full bar.
                progressBar.progress = data.progressValue
            }
        }
    }
}
