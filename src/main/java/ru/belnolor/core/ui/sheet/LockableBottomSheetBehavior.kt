/*
 * Adds a lock flag to a bottom sheet behavior. While the sheet is locked, touch interception,
 * touch handling and every nested scroll step are ignored, so the sheet can't be dragged or flung.
 * While it is unlocked, each override defers to the parent behavior.
 */
package ru.belnolor.core.ui.sheet

import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * [PeaksBottomSheetBehavior], которые можно блокировать так чтобы не реагировал ни на тап.
 */
open class LockableBottomSheetBehavior<V : View> : PeaksBottomSheetBehavior<V>() {

    /**
     * Starts unlocked. setLocked can change it at any time, and the new value applies from the
     * next event.
     */
    private var locked = false

    fun setLocked(isLocked: Boolean) {
        locked = isLocked
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent) =
        if (!locked) super.onInterceptTouchEvent(parent, child, event) else false

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent) =
        if (!locked) super.onTouchEvent(parent, child, event) else false

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int,
    ) = if (!locked) {
        // Declining here keeps this behavior out of the nested scroll, so later pre-scroll and
        // fling callbacks for that scroll are not sent to it.
        super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    } else {
        false
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        if (!locked) {
            // Skipping super leaves consumed untouched, so the scrolling child keeps the whole dy.
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        type: Int
    ) {
        if (!locked) {
            // Skipped while locked, the same as the start, so super is not called for a scroll
            // that began under the lock.
            super.onStopNestedScroll(coordinatorLayout, child, target, type)
        }
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float
    ) = if (!locked) {
        super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    } else {
        // Returning false lets the fling go on to the scrolling child.
        false
    }
}
