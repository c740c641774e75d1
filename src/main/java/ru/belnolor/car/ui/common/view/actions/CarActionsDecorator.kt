/*
 * Spaces items in a two-column grid. Left-column items get a wide outer gap on the left and a
 * narrow inner gap on the right, and right-column items get the mirror image. Every item has no
 * top gap and a fixed bottom gap.
 */
package ru.belnolor.car.ui.common.view.actions

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.components.view.base.Spaces

class CarActionsDecorator : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Must match the span count of the GridLayoutManager this decoration is used with.
        val spanCount = 2
        val totalCount = state.itemCount
        val isLastPosition = position == totalCount - 1
        val isLeftItem = position % spanCount == 0
        with(outRect) {
            top = 0
            left = if (isLeftItem) Spaces.space20 else Spaces.space4
            right = when {
                !isLeftItem -> Spaces.space20
                // Example: with 3 items, position 2 is a left item and the last one, so its right
                // offset is 0.
                isLastPosition -> 0
                else -> Spaces.space4
            }
            bottom = Spaces.space8
        }
    }
}
