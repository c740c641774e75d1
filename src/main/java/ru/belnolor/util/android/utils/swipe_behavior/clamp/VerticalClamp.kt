package ru.belnolor.util.android.utils.swipe_behavior.clamp

/**
 * Limits the vertical drag and measures it. Distances are in pixels; factors are fractions of the
 * view's height.
 */
interface VerticalClamp {
    fun onCapture(top: Int)
    fun constrainTop(height: Int, top: Int, dy: Int): Int
    fun upFactor(distance: Int, top: Int, height: Int): Float
    fun downFactor(distance: Int, top: Int, height: Int): Float

    /** distance is the signed displacement from the capture position, negative upwards. */
    fun isSwiped(distance: Int, height: Int): Boolean
}
