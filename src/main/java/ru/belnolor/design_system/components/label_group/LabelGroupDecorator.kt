/*
 * Sets the spacing around items in a horizontal recycler. Every item gets the configured top and
 * bottom. The first item gets the configured left, the last item gets the configured right, and
 * every inner edge gets Dimens.itemSpacing. All four values start at 0 and are changed one by one
 * through the setters.
 */
package ru.belnolor.design_system.components.label_group

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.design_system.Dimens

class LabelGroupDecorator : RecyclerView.ItemDecoration() {

    private var left: Int = 0

    private var top: Int = 0

    private var right: Int = 0

    private var bottom: Int = 0

    fun setLeft(left: Int) {
        this.left = left
    }

    fun setTop(top: Int) {
        this.top = top
    }

    fun setRight(right: Int) {
        this.right = right
    }

    fun setBottom(bottom: Int) {
        this.bottom = bottom
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // With three items, position 0 gets left plus itemSpacing, position 1 gets itemSpacing on
        // both sides, and position 2 gets itemSpacing plus right. A gap between two items is
        // therefore twice itemSpacing. A single item is both first and last, so it gets left and
        // right.
        val isLast = position == state.itemCount - 1
        val isFirst = position == 0

        outRect.top = top
        outRect.left = if (isFirst) left else Dimens.itemSpacing
        outRect.right = if (isLast) right else Dimens.itemSpacing
        outRect.bottom = bottom
    }
}
