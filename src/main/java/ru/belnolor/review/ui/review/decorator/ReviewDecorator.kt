/*
 * Gives review list items a bottom spacing read from the review_item_spacing dimension, except
 * head, category problems and photo damage list rows, which get no gap.
 */
package ru.belnolor.review.ui.review.decorator

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.core.adapter.decorator.ItemSpacingDecorator
import ru.belnolor.review.R
import ru.belnolor.review.ui.review.view.ReviewCategoryProblemsViewDelegate
import ru.belnolor.review.ui.review.view.ReviewHeadViewDelegate
import ru.belnolor.review.ui.review.view.ReviewPhotoDamageListViewDelegate

internal class ReviewDecorator(context: Context) : ItemSpacingDecorator(
    eachBottom = context.resources.getDimensionPixelSize(R.dimen.review_item_spacing)
) {
    // These holders get an empty rect instead of the regular spacing
    override fun getItemRect(view: View, position: Int, parent: RecyclerView): Rect? =
        when (parent.getChildViewHolder(view)) {
            is ReviewPhotoDamageListViewDelegate.ViewHolder,
            is ReviewCategoryProblemsViewDelegate.ViewHolder,
            is ReviewHeadViewDelegate.ViewHolder -> Rect()
            else -> null
        }
}
