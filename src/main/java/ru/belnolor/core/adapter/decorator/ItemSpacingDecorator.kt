package ru.belnolor.core.adapter.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * @param eachTop Spacing top
 * @param eachBottom Spacing bottom
 * @param firstTop Spacing on top of first position
 * @param firstBottom Spacing on bottom of first position
 * @param firstLeft Spacing on left of first position
 * @param lastBottom Spacing on bottom of last position
 * @param eachHorizontal Spacing on horizontal
 * @param lastRight Spacing on right of last position
 */
open class ItemSpacingDecorator(
    private val eachHorizontal: Int = 0,
    private val eachBottom: Int = 0,
    private val eachTop: Int = 0,
    private val firstTop: Int = eachTop,
    private val firstBottom: Int = eachBottom,
    private val firstLeft: Int = eachHorizontal,
    private val lastRight: Int = eachHorizontal,
    private val lastBottom: Int = eachBottom,
) : RecyclerView.ItemDecoration() {
    /**
     * You can return a specific item offset position.
     */
    open fun getItemRect(
        view: View,
        position: Int,
        parent: RecyclerView
    ): Rect? = null

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // A detached view gives NO_POSITION (-1), which counts as neither first nor last unless
        // the adapter has zero items.
        val position = parent.getChildAdapterPosition(view)
        val isLastItem = position == state.itemCount - 1
        val isFirstItem = position == 0

        // A non-null rect from the override replaces all four offsets, so the per-edge values
        // below are skipped.
        val rect = getItemRect(view, position, parent)
        if (rect != null) {
            outRect.set(rect)
        } else {
            outRect.top = if (isFirstItem) firstTop else eachTop
            outRect.left = if (isFirstItem) firstLeft else eachHorizontal
            outRect.right = if (isLastItem) lastRight else eachHorizontal
            // First wins, so a single-item list gets firstBottom, not lastBottom. With eachBottom
            // = 8 and no other values given, every bottom is 8.
            outRect.bottom = when {
                isFirstItem -> firstBottom
                isLastItem -> lastBottom
                else -> eachBottom
            }
        }
    }
}
