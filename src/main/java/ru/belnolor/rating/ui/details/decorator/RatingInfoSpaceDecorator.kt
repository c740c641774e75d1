/*
 * Sets spacing for the details list. The ItemSpacingDecorator base gets one bottom spacing for
 * each item from a dimension resource. getItemRect gives per-row rects: step rows get equal side
 * insets, changed-withdrawn and achievements rows get an empty rect, and every other holder type
 * gets null.
 */
package ru.belnolor.rating.ui.details.decorator

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.core.adapter.decorator.ItemSpacingDecorator
import ru.belnolor.rating.R
import ru.belnolor.rating.ui.details.view.ChangeWithdrawnItemViewDelegate
import ru.belnolor.rating.ui.details.view.DetailStepViewDelegate
import ru.belnolor.rating.ui.details.view.RatingAchievementsViewDelegate

class RatingInfoSpaceDecorator(context: Context) :
    ItemSpacingDecorator(eachBottom = context.resources.getDimensionPixelSize(R.dimen.c)) {

    /**
     * Lazy, so the dimension is read once, when a step row is first measured.
     */
    private val sideInset: Int by lazy {
        resolveSideInset(context)
    }

    private fun resolveSideInset(context: Context): Int =
        context.resources.getDimensionPixelSize(R.dimen.t)

    /**
     * Only the left and right sides are used. With a 16 px inset, a step row gets Rect(16, 0, 16,
     * 0), and its top and bottom stay 0.
     */
    override fun getItemRect(view: View, position: Int, parent: RecyclerView): Rect? =
        when (val viewHolder = parent.getChildViewHolder(view)) {
            is DetailStepViewDelegate.ViewHolder ->
                sideInset.let { Rect(it, 0, it, 0) }
            is ChangeWithdrawnItemViewDelegate.ViewHolder,
            is RatingAchievementsViewDelegate.ViewHolder ->
                Rect()
            else -> null
        }
}
