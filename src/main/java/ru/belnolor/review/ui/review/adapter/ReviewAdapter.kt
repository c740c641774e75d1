package ru.belnolor.review.ui.review.adapter

import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.components.view.delegate.ListItemViewDelegate
import ru.belnolor.components.view.delegate.TextViewDelegate
import ru.belnolor.components.view.delegate.ThinDividerViewDelegate
import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.review.presentation.review.data.ReviewCategoryProblemsUiData
import ru.belnolor.review.ui.review.view.ReviewCategoryProblemsViewDelegate
import ru.belnolor.review.ui.review.view.ReviewHeadViewDelegate
import ru.belnolor.review.ui.review.view.ReviewPhotoDamageAddViewDelegate
import ru.belnolor.review.ui.review.view.ReviewPhotoDamageListViewDelegate
import ru.belnolor.review.ui.review.view.ReviewRideStartLoadViewDelegate
import ru.belnolor.review_ui.ui.ReviewStartLoadViewDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Адаптер основного списка экрана оформления заявки.
 */
internal class ReviewAdapter(clickAction: (ClickData) -> Unit) : RecyclerAdapterDelegated(
    SpaceViewDelegate(),
    ThinDividerViewDelegate(),
    TextViewDelegate(),
    ReviewStartLoadViewDelegate(),
    ReviewRideStartLoadViewDelegate(),
    ReviewHeadViewDelegate(),
    ReviewPhotoDamageAddViewDelegate(clickAction),
    ReviewCategoryProblemsViewDelegate(clickAction),
    ReviewPhotoDamageListViewDelegate(clickAction),
    ListItemViewDelegate(clickAction)
) {
    /**
     * Saved scroll state of each category row's LinearLayoutManager, keyed by categoryId. A row
     * keeps its scroll position after it is recycled and bound again for as long as this adapter
     * lives.
     */
    private val scrollStates: HashMap<String?, Parcelable?> by lazy { hashMapOf() }

    /** Holders recycled since their last bind; they still carry the previous row's scroll position. */
    private val recycledHolders = hashSetOf<TypedViewHolder<UiData>>()

    private fun getCategoryKey(holder: TypedViewHolder<UiData>): String? {
        // Null when the holder has no adapter position, for example after its item was removed, or
        // when the item is not a category. Then nothing is saved or restored.
        return holder.bindingAdapterPosition
            .takeIf { it != RecyclerView.NO_POSITION }
            ?.let(::getItem)
            ?.let { it as? ReviewCategoryProblemsUiData }
            ?.id
    }

    private fun getLayoutManager(holder: TypedViewHolder<UiData>): LinearLayoutManager? {
        return (holder as? ReviewCategoryProblemsViewDelegate.ViewHolder)?.layoutManager
    }

    override fun onBindViewHolder(holder: TypedViewHolder<UiData>, position: Int) {
        super.onBindViewHolder(holder, position)
        // The state is restored after super has bound the new content, so it applies to that row's
        // items. Nothing is ever stored under a null key.
        // A recycled holder bound to a row without a saved state starts from its first item; a row
        // rebound in place keeps its scroll position.
        val isRecycled = recycledHolders.remove(holder)
        val state = scrollStates[getCategoryKey(holder)]
        if (state != null) {
            getLayoutManager(holder)?.onRestoreInstanceState(state)
        } else if (isRecycled) {
            getLayoutManager(holder)?.scrollToPosition(0)
        }
    }

    override fun onViewRecycled(holder: TypedViewHolder<UiData>) {
        super.onViewRecycled(holder)

        // This must run while the holder still has its position. Without a categoryId nothing is
        // stored.
        getCategoryKey(holder)?.let { categoryId ->
            scrollStates[categoryId] = getLayoutManager(holder)?.onSaveInstanceState()
        }
        recycledHolders.add(holder)
    }
}
