/*
 * Scroll listener that keeps a RecyclerView's header row in step with scrolling. On every scroll
 * and state change it takes the holder of the first visible child and, if that holder is a
 * BaseHeadViewHolder, passes it the current vertical scroll offset. When scrolling goes idle it
 * also snaps the header.
 */
package ru.belnolor.components.view.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.components.view.adapter.BaseHeadViewHolder

class HeadScrollListener(
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    /**
     * Returns null when no child sits at that index or when the child's holder is not a
     * BaseHeadViewHolder.
     */
    private fun findHeadHolder(recyclerView: RecyclerView): BaseHeadViewHolder? {
        val headView =
            recyclerView.getChildAt(layoutManager.findFirstVisibleItemPosition())

        return headView?.let { recyclerView.getChildViewHolder(it) } as? BaseHeadViewHolder
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            findHeadHolder(recyclerView)?.run {
                val deviation = collapseFraction
                val totalDeviation = headHeight

                // Example: with headHeight 200 and collapseFraction 130, more than half, it
                // scrolls down 70 to collapse; at 60 it scrolls back up 60.
                val correctedDiff = (totalDeviation - deviation).toInt()

                // Snap the head fully collapsed or fully expanded once scrolling stops
                if (recyclerView.canScrollVertically(1)) {
                    if (deviation > totalDeviation / 2) {
                        recyclerView.smoothScrollBy(0, correctedDiff)
                    } else {
                        recyclerView.smoothScrollBy(0, -deviation.toInt())
                    }
                }
            }
        }

        findHeadHolder(recyclerView)?.let {
            it.applyOffset(recyclerView.computeVerticalScrollOffset())
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        findHeadHolder(recyclerView)?.applyOffset(recyclerView.computeVerticalScrollOffset())
    }
}
