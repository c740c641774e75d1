/*
 * A CoordinatorLayout behavior that lets its child be dragged vertically through a ViewDragHelper.
 * It intercepts only gestures that start inside the child, and hands clamping, visual side effects
 * and release handling to three strategy objects (clamp, sideEffect, postAction). The drag helper
 * is created on the first touch event. capturedTop, recorded when the child is captured, is the
 * baseline for all offsets. After release, a runnable steps the settle animation once per frame.
 * When settling ends and the release displacement counts as a swipe, it notifies swipeListener.
 */
package ru.belnolor.util.android.utils.swipe_behavior

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.customview.widget.ViewDragHelper

import ru.belnolor.util.android.utils.swipe_behavior.action.PostAction
import ru.belnolor.util.android.utils.swipe_behavior.action.SettleOnTopAction
import ru.belnolor.util.android.utils.swipe_behavior.clamp.UpVerticalClamp
import ru.belnolor.util.android.utils.swipe_behavior.clamp.VerticalClamp
import ru.belnolor.util.android.utils.swipe_behavior.side_effect.SideEffect
import ru.belnolor.util.android.utils.swipe_behavior.side_effect.WithoutSideEffect

internal class VerticalSwipeBehavior<V : View>
@JvmOverloads
constructor(context: Context, attr: AttributeSet? = null) :
    CoordinatorLayout.Behavior<V>(context, attr) {

    companion object {

        /**
         * Throws IllegalStateException when the view's params are not
         * CoordinatorLayout.LayoutParams or hold another behavior type, and NullPointerException
         * when no behavior is set.
         */
        fun from(v: View): VerticalSwipeBehavior<*> {
            val layoutParams = v.layoutParams
            check(layoutParams is CoordinatorLayout.LayoutParams) {
                "Required LayoutParams of CoordinatorLayout"
            }
            val behavior = layoutParams.behavior
                ?: throw NullPointerException("Behavior of LayoutParams is null")
            check(behavior is VerticalSwipeBehavior<*>) { "Required VerticalSwipeBehavior" }
            return behavior
        }
    }

    /**
     * Stays null until a touch event supplies the parent, so settling in RecursiveSettle only runs
     * after some touch.
     */
    private var dragHelper: ViewDragHelper? = null
    /**
     * True from an ACTION_DOWN inside the child until the next UP or CANCEL.
     */
    private var childTouched = false

    var swipeListener: OnSwipeListener? = null

    private val callback = object : ViewDragHelper.Callback() {

        private val invalidPointerId = -1

        private var capturedTop = 0
        private var activePointerId = invalidPointerId

        // While a pointer is active, only that same pointer may capture again, so a second finger
        // cannot take over mid-drag.
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return activePointerId == invalidPointerId || pointerId == activePointerId
        }

        // Returning the current left pins the child horizontally.
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return child.left
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return clamp.constrainTop(child.height, top, dy)
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return child.height
        }

        // The strategies are notified in the order sideEffect, postAction, clamp.
        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            capturedTop = capturedChild.top
            this.activePointerId = activePointerId
            sideEffect.onViewCaptured(capturedChild)
            postAction.onViewCaptured(capturedChild)
            clamp.onCapture(capturedTop)
        }

        override fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            // Upward moves give a negative offset. For example, captured at 100 and now at top 70
            // gives -upFactor(30, 70, height).
            val positionOffset = when {
                top < capturedTop -> -clamp.upFactor(capturedTop - top, top, changedView.height)
                else -> clamp.downFactor(top - capturedTop, top, changedView.height)
            }
            sideEffect.apply(changedView, positionOffset)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Positive means the child ended below where it was captured.
            val displacement = releasedChild.top - capturedTop
            // A settle is scheduled only when postAction reports that it started one. A null
            // helper skips it.
            if (dragHelper?.let { helper ->
                    when {
                        displacement > 0 -> postAction.releasedDown(helper, releasedChild)
                        else -> {
                            // For upward or zero releases, whether the drag counts as a swipe is
                            // passed to postAction.
                            val velocity = clamp.isSwiped(displacement, releasedChild.height)
                            postAction.releasedUp(helper, releasedChild, velocity)
                        }
                    }
                } == true) {
                releasedChild.postOnAnimation(RecursiveSettle(releasedChild, displacement))
            }
            // Resetting lets any pointer capture the child on the next gesture.
            activePointerId = invalidPointerId
        }
    }

    private fun getOrCreateDragHelper(parent: ViewGroup) = dragHelper ?: run {
        ViewDragHelper.create(parent, callback).also { dragHelper = it }
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, ev: MotionEvent): Boolean {
        // On up/cancel the state of the gesture that just ended is still reported
        var isIntercepting = childTouched
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A down outside the child's bounds disables interception for the rest of this
                // gesture.
                isIntercepting = parent.isPointInChildBounds(child, ev.x.toInt(), ev.y.toInt())
                childTouched = isIntercepting
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                childTouched = false
            }
        }
        // Short-circuiting means the helper never sees events from gestures that started outside
        // the child.
        return isIntercepting && getOrCreateDragHelper(parent).shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, ev: MotionEvent): Boolean {
        val helper = getOrCreateDragHelper(parent)
        return when {
            // Events are consumed while the child is captured or under the pointer, even if the
            // initial down fell elsewhere.
            helper.capturedView == child || helper.isViewUnder(child, ev.x.toInt(), ev.y.toInt()) -> {
                helper.processTouchEvent(ev)
                true
            }
            else -> false
        }
    }

    /**
     * Reposts itself on every animation frame while continueSettling reports motion. At the end it
     * tests the release displacement with clamp.isSwiped and calls onSwiped when it passes.
     */
    private inner class RecursiveSettle(
        private val view: View,
        private val diff: Int
    ) : Runnable {

        override fun run() {
            if (dragHelper?.continueSettling(true) == true) {
                view.postOnAnimation(this@RecursiveSettle)
            } else {
                view.removeCallbacks(this@RecursiveSettle)
                if (clamp.isSwiped(diff, view.height)) swipeListener?.onSwiped(view)
            }
        }
    }

    interface OnSwipeListener {

        fun onSwiped(view: View)
    }

    /**
     * These three fields come after callback in the class, but callback reads them only inside its
     * methods, which run after construction.
     */
    val sideEffect: SideEffect = WithoutSideEffect()

    val clamp: VerticalClamp = UpVerticalClamp()

    val postAction: PostAction = SettleOnTopAction()
}
