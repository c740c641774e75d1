/*
 * Decides, for each finger gesture, whether the bottom sheet or the nested list under the finger
 * should get the movement. onInterceptTouchEvent runs the base behavior first and passes finger
 * events to handleTouch. handleTouch locks the sheet on press, asks getScrollDirection on each
 * move, and unlocks it on any other action. Both methods read and write lastX and lastY, and
 * setRecyclerView must be called before any gesture is judged.
 */
package ru.belnolor.search.ui.search

import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.core.ui.sheet.LockableBottomSheetBehavior
import ru.belnolor.util.extensions.orFalse
import kotlin.math.abs

/**
 * Поведение шторки, которое не перехватывает жесты, пока их может обработать вложенный список
 */
internal class BottomSheetNestedScrollBehavior : LockableBottomSheetBehavior<View>() {

    /**
     * Last finger position in the sheet's own coordinates: set on press, updated on each move
     * inside the list band, and zeroed when the gesture ends.
     */
    private var lastX: Float = 0f
    private var lastY: Float = 0f

    /**
     * Fixed threshold in pixels that a vertical step must pass to count as a real vertical drag.
     */
    private val touchSlop = 10f

    private var recyclerView: RecyclerView? = null

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: View,
        event: MotionEvent,
    ): Boolean {
        // Called before the tool check so the base behavior sees every event, including ones this
        // class then declines to intercept.
        val superResult = super.onInterceptTouchEvent(parent, child, event)
        val isTouch = event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER

        return if (isTouch) {
            handleTouch(event, superResult)
        } else {
            false
        }
    }

    private fun handleTouch(event: MotionEvent, default: Boolean): Boolean {
        var result = default
        // With no list set, no gesture is intercepted.
        val recyclerView = recyclerView ?: return false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The sheet stays locked from the press until a move shows the list cannot use the
                // gesture.
                setLocked(true)
                lastY = event.y
                lastX = event.x
            }

            MotionEvent.ACTION_MOVE -> {
                // Top, Bottom and Horizontal leave the gesture to the list; only Unknown unlocks
                // the sheet and returns the base result.
                result = when (getScrollDirection(event, recyclerView)) {
                    is ScrollDirection.Unknown -> {
                        setLocked(false)
                        result
                    }

                    else -> false
                }
            }

            else -> {
                // UP, CANCEL and every other action end the gesture, so the lock is lifted and the
                // start point is cleared.
                setLocked(false)
                lastY = 0.0f
                lastX = 0.0f
            }
        }

        return result
    }

    private fun getScrollDirection(event: MotionEvent, recyclerView: RecyclerView): ScrollDirection {
        val y = event.y
        val x = event.x

        val array = IntArray(2)
        recyclerView.getLocationOnScreen(array)
        val parentTop = array[1]
        // Screen top plus the list's height. For example, a top of 400 and a height of 600
        // give a band from 400 to 1000.
        val parentBottom = parentTop + recyclerView.height

        // Compares rawY because the band comes from getLocationOnScreen; a finger outside the list
        // never holds the sheet back.
        if (event.rawY > parentBottom || event.rawY < parentTop) return ScrollDirection.Unknown

        val scrollX = x - lastX
        val scrollY = y - lastY
        val isRealVertical = (abs(scrollY) > abs(scrollX)) && (abs(scrollY) > touchSlop)
        // Saved only after the band check, so moves outside the list keep the older point.
        lastY = y
        lastX = x

        val canScrollHorizontally = recyclerView.layoutManager?.canScrollHorizontally().orFalse()
        val canScrollUp = recyclerView.canScrollVertically(-1)
        val canScrollDown = recyclerView.canScrollVertically(1)

        return when {
            // Example: last y 300 and now 320 give a scrollY of 20; if the list can still scroll
            // back, the result is Bottom and the list keeps the drag. At the list's edge the check
            // falls through.
            scrollY > 0 && canScrollUp -> ScrollDirection.Bottom
            scrollY < 0 && canScrollDown -> ScrollDirection.Top
            // A sideways-scrolling list, or a clear vertical drag the list cannot take, goes to
            // the sheet; a small move over a list that doesn't scroll sideways becomes Horizontal.
            canScrollHorizontally || isRealVertical -> ScrollDirection.Unknown
            else -> ScrollDirection.Horizontal
        }
    }

    sealed interface ScrollDirection {
        object Top : ScrollDirection
        object Bottom : ScrollDirection
        object Horizontal : ScrollDirection
        object Unknown : ScrollDirection
    }
}
