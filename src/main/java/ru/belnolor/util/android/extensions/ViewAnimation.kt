package ru.belnolor.util.android.extensions

import android.animation.TimeInterpolator
import android.view.View

/**
 * Fades the views in (visible) or out; with slide they also move in from or out to their own
 * height below. Hidden views end GONE. onEnd runs once, after the last view's animation.
 */
fun List<View>.animateVisibility(
    visible: Boolean,
    duration: Long,
    interpolator: TimeInterpolator,
    slide: Boolean,
    onEnd: () -> Unit = {},
) {
    if (isEmpty()) {
        onEnd()
        return
    }
    var running = size
    forEach { view ->
        if (visible) {
            view.alpha = 0f
            if (slide) view.translationY = view.height.toFloat()
            view.visibility = View.VISIBLE
        }
        view.animate()
            .alpha(if (visible) 1f else 0f)
            .translationY(if (visible || !slide) 0f else view.height.toFloat())
            .setDuration(duration)
            .setInterpolator(interpolator)
            .withEndAction {
                if (!visible) view.visibility = View.GONE
                running -= 1
                if (running == 0) onEnd()
            }
            .start()
    }
}

/**
 * Slides the views out of sight (not visible) or back to their place: with fromTop they go down
 * by their own height, as a bottom sheet does; otherwise up past their top edge and topOffset.
 */
fun List<View>.animateViewsVisibility(
    duration: Long,
    interpolator: TimeInterpolator,
    fromTop: Boolean,
    visible: Boolean,
    topOffset: Int = 0,
) = forEach { view ->
    val hidden = if (fromTop) view.height.toFloat() else -(view.height + topOffset).toFloat()
    view.animate()
        .translationY(if (visible) 0f else hidden)
        .setDuration(duration)
        .setInterpolator(interpolator)
        .start()
}

/** Stops the view's running and pending animations. */
fun View.clearAnimations() {
    animate().cancel()
    clearAnimation()
}

/** The x of the view's centre in its parent. */
fun View.getCenterX(): Int = (left + right) / 2

/** Enables or disables the view; a disabled view is drawn half transparent. */
fun View.setViewEnabled(enabled: Boolean) {
    isEnabled = enabled
    alpha = if (enabled) 1f else 0.5f
}
