/*
 * Drives a two-step collapse of the header: offset 0, minus the first-step height, and minus the
 * header's total scroll range. snapToStep picks the nearest step, and animateToOffset reaches it
 * with one reused ValueAnimator that writes topAndBottomOffset and reports it to onOffsetChanged.
 * Finger touches lock or unlock the sheet behavior, and a new touch or an accepted nested scroll
 * cancels the animation.
 */
package ru.belnolor.design_system.components.bottom_sheet_header.behavior

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlin.math.abs
import ru.belnolor.design_system.components.bottom_sheet_header.BottomSheetHeader
import ru.belnolor.util.android.sdk.appbar.AppBarLayout
import ru.belnolor.util.android.utils.sheet.SheetBehavior

class BottomSheetHeaderBehavior(
    private val headerProvider: () -> BottomSheetHeader,
    private val firstStepHeightProvider: () -> Int,
    private val sheetBehaviorProvider: () -> SheetBehavior?,
    private val onOffsetChanged: (Int) -> Unit,
) : AppBarLayout.Behavior() {

    private var offsetAnimator: ValueAnimator? = null
    /**
     * Y of the previous finger event, compared on ACTION_MOVE to find the swipe direction.
     */
    private var lastTouchY: Float = 0f

    private fun animateToOffset(offset: Int, duration: Long) {
        offsetAnimator?.cancel()
        // Cancel comes first, so an animation stops even when no new one is needed.
        if (topAndBottomOffset == offset) return

        offsetAnimator
            ?.also(ValueAnimator::cancel)
            ?: run {
                // Each frame writes the offset to the view and passes the same value to the
                // callback.
                offsetAnimator = ValueAnimator().apply {
                    interpolator = DecelerateInterpolator()
                    addUpdateListener { valueAnimator ->
                        val animatedValue = valueAnimator.animatedValue as Int
                        topAndBottomOffset = animatedValue
                        onOffsetChanged.invoke(animatedValue)
                    }
                }
            }
        offsetAnimator?.duration = duration
        // Always starts from the live offset, so an interrupted animation continues from where it
        // stopped.
        offsetAnimator?.setIntValues(topAndBottomOffset, offset)

        offsetAnimator?.start()
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        ev: MotionEvent,
    ): Boolean {
        // Base dragging runs first and its result is returned unchanged; the sheet locking below
        // is only a side effect.
        val result = super.onInterceptTouchEvent(parent, child, ev)

        if (ev.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER) { //works just for the touch
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (offsetAnimator?.isRunning == true) {
                        offsetAnimator?.cancel()
                    }

                    // The sheet stays free only when the offset magnitude equals the full scroll
                    // range.
                    val isFullyExpanded = abs(topAndBottomOffset) == headerProvider().totalScrollRange
                    sheetBehaviorProvider()?.setSheetLocked(!isFullyExpanded)
                    lastTouchY = ev.y
                }
                MotionEvent.ACTION_MOVE -> {
                    val isSwipingDown = ev.y > lastTouchY
                    val isNotCollapsed = topAndBottomOffset != 0

                    // Both branches reduce to isNotCollapsed: the sheet is locked whenever the
                    // offset is nonzero, in either direction.
                    val shouldScroll = isSwipingDown && isNotCollapsed
                        || !isSwipingDown && isNotCollapsed

                    sheetBehaviorProvider()?.setSheetLocked(shouldScroll)
                    lastTouchY = ev.y
                }
                MotionEvent.ACTION_UP -> {
                    sheetBehaviorProvider()?.setSheetLocked(false)
                }
                MotionEvent.ACTION_CANCEL -> {
                    lastTouchY = ev.y
                    sheetBehaviorProvider()?.setSheetLocked(false)
                    // A cancelled gesture may leave the header between steps, so it is settled
                    // here.
                    snapToStep()
                }
                else -> Unit
            }
        }

        return result
    }

    override fun onSnapAfterLayout(
        parent: CoordinatorLayout,
        layout: AppBarLayout,
    ) {
        super.onSnapAfterLayout(parent, layout)

        snapToStep()
    }

    fun currentOffset(): Int = topAndBottomOffset

    /**
     * Snaps the header to the nearest step: expanded, first step or fully collapsed.
     */
    fun snapToStep() {
        val firstStep = firstStepHeightProvider()
        val current = abs(topAndBottomOffset)

        var stepHeight = firstStep
        // Halfway points decide: with firstStep 200 and range 500, 150 snaps to -200, 90 to 0, and
        // 400 to -500.
        val target = when {
            current <= firstStep -> {
                when {
                    current > firstStep / 2 -> -firstStep

                    else -> 0
                }
            }

            else -> {
                val secondStep = headerProvider().totalScrollRange
                stepHeight = secondStep - firstStep
                when {
                    current > firstStep + (secondStep - firstStep) / 2 -> -secondStep

                    else -> -firstStep
                }
            }
        }

        val distance = abs(abs(target) - current)
        val distanceScale = distance.toFloat() / stepHeight
        // Duration grows with the distance relative to the current step, from 150 ms up to a cap
        // of 300 ms; 150 to -200 gives 50/200, so 187 ms.
        val duration = ((distanceScale + 1) * 150).toLong().coerceAtMost(300L)

        animateToOffset(target, duration)
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int,
    ): Boolean {
        val result = super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)
        if (result && offsetAnimator?.isRunning == true) {
            offsetAnimator?.cancel()
        }
        return result
    }
}
