/*
 * Supplies the damages list with the spacing from review_damages_item_spacing through
 * ItemSpacingDecorator, but gives the loading row and the multiple-damages row an empty Rect
 * through getItemRect.
 */
package ru.belnolor.review.ui.damages.decorator

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.core.adapter.decorator.ItemSpacingDecorator
import ru.belnolor.review.R
import ru.belnolor.review.ui.damages.view.ReviewDamagesLoadViewDelegate
import ru.belnolor.review.ui.damages.view.ReviewMultipleDamagesViewDelegate

internal class ReviewDamagesDecorator(context: Context) :
    ItemSpacingDecorator(context.resources.getDimensionPixelSize(R.dimen.review_damages_item_spacing)) {

    // Zero offsets for the loading and multiple-damages rows.
    override fun getItemRect(view: View, position: Int, parent: RecyclerView): Rect? {
        // The row kind is read from the ViewHolder class that each adapter delegate creates, so a
        // new row type gets zero offsets only once its holder is listed here; every other holder
        // returns null and is left to ItemSpacingDecorator.
        val viewHolder = parent.getChildViewHolder(view)
        return when (viewHolder) {
            is ReviewDamagesLoadViewDelegate.ViewHolder,
            is ReviewMultipleDamagesViewDelegate.ViewHolder -> Rect()
            else -> null
        }
    }
}
