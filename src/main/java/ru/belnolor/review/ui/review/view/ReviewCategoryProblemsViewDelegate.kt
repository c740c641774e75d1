/*
 * Adapter delegate that takes ReviewCategoryProblemsUiData and shows it as a row holding a
 * horizontal nested list. The holder builds its inner ReviewCategoryAdapter once and attaches it
 * with a horizontal LinearLayoutManager in init. Each bind then only submits the item's list to
 * that adapter, and clicks on inner items go straight to the delegate's clickAction.
 */
package ru.belnolor.review.ui.review.view

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.review.R
import ru.belnolor.review.databinding.ViewReviewCategoryBinding
import ru.belnolor.review.presentation.review.data.ReviewCategoryProblemsUiData
import ru.belnolor.review.ui.review.adapter.ReviewCategoryAdapter
import ru.belnolor.util.android.extensions.setupRecycler
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class ReviewCategoryProblemsViewDelegate(
    private val clickAction: (ClickData) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is ReviewCategoryProblemsUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    internal inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_review_category) {

        private val binding by viewBinding(ViewReviewCategoryBinding::bind)

        /**
         * createAdapter returns the initializer lambda itself, so lazy runs it and builds the
         * adapter on first access, which happens in init below.
         */
        private val adapter by lazy(createAdapter())

        init {
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = this@ViewHolder.adapter
                setupRecycler()
            }
        }

        override fun bind(uiData: UiData) {
            uiData as ReviewCategoryProblemsUiData
            // Rebinding only replaces the inner adapter's items; the adapter and layout manager
            // stay with this holder across reuse.
            adapter.submitItems(uiData.uiData)
        }

        /**
         * Returns the inner list's manager, or null if it is not a LinearLayoutManager.
         */
        val layoutManager
            get() = binding.recyclerView.layoutManager as? LinearLayoutManager

        private fun createAdapter() = {
            ReviewCategoryAdapter(
                clickAction = clickAction
            )
        }
    }
}
