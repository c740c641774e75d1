/*
 * A RecyclerView that scrolls along one axis at a time and keeps touches from its parent. An inner
 * helper, registered as both item-touch and scroll listener, records how far the active pointer
 * has moved since it went down; when a drag starts across the list's axis, it stops the scroll.
 * Every touch listener set on the view is wrapped, so the parent is told not to intercept between
 * down and up, and the view's own onTouchEvent is called from the wrapper.
 */
package ru.belnolor.components.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class SheetRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : androidx.recyclerview.widget.RecyclerView(context, attrs) {

    init {
        clipToPadding = false
        overScrollMode = OVER_SCROLL_NEVER
        val directionEnforcer = SingleScrollDirectionEnforcer()
        addOnItemTouchListener(directionEnforcer)
        addOnScrollListener(directionEnforcer)
        // This goes through the overridden setOnTouchListener, so the listener ends up wrapped by
        // dispatchTouch like any other.
        setOnTouchListener(::consumeTouch)
    }

    inner class SingleScrollDirectionEnforcer : OnScrollListener(), OnItemTouchListener {

        private var scrollState = SCROLL_STATE_IDLE
        private var downX = 0
        private var downY = 0
        private var deltaX = 0
        private var deltaY = 0
        private var activePointerId = MotionEvent.INVALID_POINTER_ID

        /**
         * It only observes: it always returns false, so this listener never claims the gesture
         * itself.
         */
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    activePointerId = e.getPointerId(0)
                    // Adding 0.5 before truncating rounds positive coordinates to the nearest
                    // pixel.
                    downX = (e.x + 0.5f).toInt()
                    downY = (e.y + 0.5f).toInt()
                }

                MotionEvent.ACTION_POINTER_DOWN -> {
                    val actionIndex = e.actionIndex
                    activePointerId = e.getPointerId(actionIndex)
                    downX = (e.getX(actionIndex) + 0.5f).toInt()
                    downY = (e.getY(actionIndex) + 0.5f).toInt()
                }

                MotionEvent.ACTION_MOVE -> {
                    val activePointerIndex = e.findPointerIndex(activePointerId)
                    if (activePointerIndex >= 0) {
                        // Once dragging has begun, the deltas stop updating and keep the movement
                        // measured before the drag started.
                        if (scrollState == SCROLL_STATE_DRAGGING) {
                            return false
                        }

                        val x = (e.getX(activePointerIndex) + 0.5f).toInt()
                        val y = (e.getY(activePointerIndex) + 0.5f).toInt()
                        deltaX = x - downX
                        deltaY = y - downY
                    }
                }
            }

            return false
        }

        override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
            val oldState = scrollState
            scrollState = newState
            if (oldState == SCROLL_STATE_IDLE && scrollState == SCROLL_STATE_DRAGGING) {
                val layoutManager = recyclerView.layoutManager ?: return
                val canScrollHorizontally = layoutManager.canScrollHorizontally()
                val canScrollVertically = layoutManager.canScrollVertically()
                // Only a layout manager that scrolls along exactly one axis is locked. Example: a
                // vertical list with deltaX of 30 and deltaY of 10 is stopped, because the finger
                // moved mostly sideways.
                if (canScrollHorizontally != canScrollVertically) {
                    val lockedDirection =
                        canScrollHorizontally && abs(deltaY) > abs(deltaX) ||
                            canScrollVertically && abs(deltaX) > abs(deltaY)
                    if (lockedDirection) {
                        recyclerView.stopScroll()
                    }
                }
            }
        }

        override fun onTouchEvent(rv: androidx.recyclerview.widget.RecyclerView, e: MotionEvent) {
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }
    }

    private fun consumeTouch(view: View, motionEvent: MotionEvent): Boolean {
        return true
    }

    private fun dispatchTouch(userListener: OnTouchListener?, view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> view.parent.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
        }
        // Called here because consumeTouch returns true, and in that case the framework does not
        // call onTouchEvent itself; this call keeps normal scrolling working.
        view.onTouchEvent(motionEvent)
        return userListener?.onTouch(view, motionEvent) ?: false
    }

    override fun setOnTouchListener(userListener: OnTouchListener?) {
        super.setOnTouchListener { view, motionEvent ->
            dispatchTouch(userListener, view, motionEvent)
        }
    }
}
