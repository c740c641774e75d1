/*
 * Supplies the step rows of the details list to an ItemDividerDecorator base, which draws the
 * dividers. The dimensions, colour and UNDER mode are fixed at construction from resources; this
 * subclass only narrows which child views receive a divider.
 */
package ru.belnolor.rating.ui.details.decorator

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.rating.R
import ru.belnolor.rating.ui.details.view.DetailStepViewDelegate
import ru.belnolor.util.android.extensions.childViews
import ru.belnolor.util.android.utils.recycler.ItemDividerDecorator

class DetailStepDividerDecorator(context: Context) : ItemDividerDecorator(
    context.resources.getDimensionPixelSize(R.dimen.t),
    context.resources.getDimensionPixelSize(R.dimen.t),
    ContextCompat.getColor(context, R.color.c),
    dividerHeight = context.resources.getDimensionPixelSize(
        R.dimen.a
    ),
    dividerDrawMode = DividerDrawMode.UNDER
) {

    /**
     * Keeps only the children whose holder is a DetailStepViewDelegate.ViewHolder, then drops the
     * first. For example, children [header, step, step, step] yield the last two steps, so the
     * leading step gets no divider.
     */
    override fun getChildViews(parent: RecyclerView): List<View> {
        return parent.childViews.filter {
            parent.getChildViewHolder(it) is DetailStepViewDelegate.ViewHolder
        }.let {
            if (it.isNotEmpty()) it.drop(1) else it
        }
    }

}
