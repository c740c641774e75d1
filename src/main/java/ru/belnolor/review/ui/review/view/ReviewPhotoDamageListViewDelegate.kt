/*
 * Adapter delegate for a row holding a horizontal list of photo damages. The holder lazily creates
 * its adapter, layout manager and PhotoDamagesDecorator and wires all three into the inner
 * RecyclerView once in init. Each bind only submits the item's list, and clicks inside the list
 * reach the delegate's clickAction.
 */
package ru.belnolor.review.ui.review.view

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.review.R
import ru.belnolor.review.databinding.ViewReviewListPhotoDamagesBinding
import ru.belnolor.review.presentation.review.data.ReviewListPhotoDamagesUiData
import ru.belnolor.review.ui.review.adapter.ReviewListPhotoDamagesAdapter
import ru.belnolor.review.ui.review.decorator.PhotoDamagesDecorator
import ru.belnolor.util.android.extensions.setupRecycler
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class ReviewPhotoDamageListViewDelegate(
    private val clickAction: (ClickData) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is ReviewListPhotoDamagesUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    internal inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_review_list_photo_damages) {

        private val binding by viewBinding(ViewReviewListPhotoDamagesBinding::bind)

        /**
         * createAdapter returns the builder lambda, which lazy calls on first access during init.
         */
        private val adapter by lazy(createAdapter())
        private val layoutManager by lazy { createLayoutManager() }
        private val decorator by lazy { createDecorator() }

        init {
            binding.recyclerView.apply {
                // With clipping turned off, child views may draw outside the list's bounds and
                // padding area.
                clipChildren = false
                clipToPadding = false
                adapter = this@ViewHolder.adapter
                layoutManager = this@ViewHolder.layoutManager
                // Nested scrolling is turned off, so this horizontal list does not pass its
                // scrolls to an enclosing scrolling parent.
                isNestedScrollingEnabled = false
                setupRecycler()
                // The decoration is added once here and not in bind, because holders are reused
                // and each addItemDecoration call would add another decoration.
                addItemDecoration(decorator)
            }
        }

        override fun bind(uiData: UiData) {
            uiData as ReviewListPhotoDamagesUiData
            // Rebinding only changes the items; the adapter, layout manager and decoration stay
            // with the holder.
            adapter.submitItems(uiData.list)
        }

        private fun createAdapter() = {
            ReviewListPhotoDamagesAdapter(clickAction = clickAction)
        }

        private fun createLayoutManager() =
            LinearLayoutManager(
                itemView.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

        private fun createDecorator() = PhotoDamagesDecorator()
    }
}
