package ru.belnolor.util.android.utils.swipe_behavior.clamp

/**
 * Lets the view move only upwards from where it was captured; moving up by at least half its
 * height counts as a swipe.
 */
class UpVerticalClamp : VerticalClamp {

    private var capturedTop = 0

    override fun onCapture(top: Int) {
        capturedTop = top
    }

    override fun constrainTop(height: Int, top: Int, dy: Int): Int =
        top.coerceIn(capturedTop - height, capturedTop)

    override fun upFactor(distance: Int, top: Int, height: Int): Float =
        if (height == 0) 0f else distance.toFloat() / height

    override fun downFactor(distance: Int, top: Int, height: Int): Float = 0f

    override fun isSwiped(distance: Int, height: Int): Boolean = distance < 0 && -distance * 2 >= height
}
