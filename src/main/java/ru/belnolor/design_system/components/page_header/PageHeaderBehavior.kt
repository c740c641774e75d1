/*
 * AppBarLayout behavior with dragging disabled that animates to a stop at 0, -firstStepHeight or
 * -totalScrollRange. The heights are read from the providers on each call. Animation values go to
 * onOffsetChanged instead of being applied directly, and a single animator is reused.
 */
package ru.belnolor.design_system.components.page_header

import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

internal class PageHeaderBehavior(
    private val firstStepHeightProvider: () -> Int,
    private val totalScrollRangeProvider: () -> Int,
    private val onOffsetChanged: (Int) -> Unit,
) : AppBarLayout.Behavior() {

    private var animator: ValueAnimator? = null

    init {
        setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
        })
    }

    /**
     * Picks the stop on the current segment by its midpoint. For example, with a first step of 60
     * and an offset of 45, 45 is greater than 30, so it snaps to -60 with a gap of 15, progress
     * 0.25 and 187ms. With a range of 200 and an offset of 150, the midpoint is 130, so it snaps
     * to -200. Duration is capped at 300ms.
     */
    fun snapToNearestStop() {
        val currentOffset = abs(topAndBottomOffset)
        val snap: Int
        val snapRange: Int
        val firstStepHeight = firstStepHeightProvider()
        val totalScrollRange = totalScrollRangeProvider()

        when {
            currentOffset <= firstStepHeight -> {
                snap = if (currentOffset > firstStepHeight / 2) -firstStepHeight else 0
                snapRange = firstStepHeight
            }
            else -> {
                val remainingHeight = totalScrollRange - firstStepHeight
                snapRange = remainingHeight
                snap = if (currentOffset > firstStepHeight + remainingHeight / 2) {
                    -totalScrollRange
                } else {
                    -firstStepHeight
                }
            }
        }
        val gap = abs(snap + currentOffset)
        val progress = gap.toFloat() / snapRange
        val duration = ((progress + 1) * 150).toLong().coerceAtMost(300L)
        animateToOffset(snap, duration)
    }

    /**
     * Cancels any running animation and returns early if already at the target. Otherwise it
     * animates from the current offset, resetting the duration and values each time.
     */
    private fun animateToOffset(offset: Int, duration: Long) {
        animator?.cancel()
        if (topAndBottomOffset == offset) return
        when (val anim = animator) {
            null -> animator = ValueAnimator().apply {
                interpolator = DecelerateInterpolator()
                this@apply.duration = duration
                addUpdateListener { onOffsetChanged(it.animatedValue as Int) }
            }
            else -> anim.cancel()
        }

        animator?.duration = duration
        animator?.setIntValues(topAndBottomOffset, offset)
        animator?.start()
    }
}
