/*
 * Adapter delegate for a row that holds several damages, shown as a horizontal nested list. Each
 * ViewHolder builds its own ReviewMultipleDamagesAdapter and passes it the delegate's clickAction.
 * The holder attaches that adapter with a horizontal LinearLayoutManager during construction, and
 * each bind submits the row's items to it.
 */
package ru.belnolor.review.ui.damages.view

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.review.R
import ru.belnolor.review.databinding.ViewReviewMultipleDamagesBinding
import ru.belnolor.review.presentation.damages.data.ReviewMultipleDamagesUiData
import ru.belnolor.review.ui.damages.adapter.ReviewMultipleDamagesAdapter
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class ReviewMultipleDamagesViewDelegate(
    private val clickAction: (Any) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is ReviewMultipleDamagesUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_review_multiple_damages) {

        private val viewBinding by viewBinding(ViewReviewMultipleDamagesBinding::bind)

        /**
         * The adapter is created on first access, which happens in init, so each holder keeps one
         * adapter for its lifetime and reuse only replaces the items.
         */
        private val adapterDelegate = lazy { createAdapter() }

        private val adapter: ReviewMultipleDamagesAdapter
            get() = adapterDelegate.value

        init {
            viewBinding.recyclerView.run {
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // The qualified reference picks the holder's adapter property rather than the
                // RecyclerView's own adapter inside run.
                adapter = this@ViewHolder.adapter
            }
        }

        private fun createAdapter(): ReviewMultipleDamagesAdapter {
            return ReviewMultipleDamagesAdapter(clickAction)
        }

        override fun bind(data: UiData) {
            data as ReviewMultipleDamagesUiData
            adapter.submitItems(data.items)
        }
    }
}
