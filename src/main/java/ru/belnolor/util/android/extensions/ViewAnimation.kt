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
