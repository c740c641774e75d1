/*
 * Adds a rule for finger drags to the lockable sheet behavior: the sheet takes a mostly vertical
 * downward move when the attached list is at its top and the header allows scrolling. It keeps the
 * previous touch point from one event to the next. Until both setRecyclerView and setHeader have
 * been called, the parent behavior's answer is returned unchanged.
 */
package ru.belnolor.core.ui.sheet

import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import ru.belnolor.util.android.utils.sheet.SheetBehavior
import ru.belnolor.util.android.utils.sheet.SheetHeader

/**
 * Поведение шита, которое перехватывает свайп пальцем вниз,
 * когда список прокручен до самого верха и заголовок это допускает.
 */
class SheetScrollHeaderBehavior : LockableBottomSheetBehavior<View>(), SheetBehavior {

    private var header: SheetHeader? = null

    private var recyclerView: RecyclerView? = null

    /**
     * Last touch point. It is set on down and on each move, and cleared on any other action. Null
     * means no previous point is known.
     */
    private var previousX: Float? = null

    private var previousY: Float? = null

    override fun setSheetLocked(locked: Boolean) {
        setLocked(locked)
    }

    override fun setHeader(header: SheetHeader) {
        this.header = header
    }

    override fun setRecyclerView(recycler: RecyclerView) {
        this.recyclerView = recycler
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: View,
        event: MotionEvent
    ): Boolean {
        // Called before any early return, so the parent behavior sees every event.
        val intercepted = super.onInterceptTouchEvent(parent, child, event)
        val recycler = recyclerView ?: return intercepted
        val header = header ?: return intercepted
        // Non-finger input, such as a stylus or mouse, is never intercepted, even when super would
        // intercept it.
        if (event.getToolType(0) != MotionEvent.TOOL_TYPE_FINGER) return false

        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                previousX = event.x
                previousY = event.y
                intercepted
            }
            MotionEvent.ACTION_MOVE -> {
                val currentY = event.y
                val currentX = event.x
                val initY = this.previousY
                val initX = this.previousX
                // Example: a move from (100, 200) to (105, 230) goes 5 across and 30 down, so it
                // counts. A move to (140, 230) does not, because 40 across is more than 30 down.
                val isSwipingDown = initX != null
                    && initY != null
                    && abs(currentX - initX) < abs(currentY - initY)
                    && currentY > initY
                this.previousY = event.y
                this.previousX = event.x

                // canScrollVertically(-1) returning false means the list can't scroll further up,
                // so its top is showing.
                val isFirstItemVisible = !recycler.canScrollVertically(-1)
                val isTargetHeaderScrollable = header.canScroll
                // Returning true makes the sheet take the gesture away from the list.
                if (isSwipingDown && isFirstItemVisible && isTargetHeaderScrollable) true else intercepted
            }
            else -> {
                previousX = null
                previousY = null
                intercepted
            }
        }
    }

}
