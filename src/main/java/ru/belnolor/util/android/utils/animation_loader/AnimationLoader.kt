package ru.belnolor.util.android.utils.animation_loader

import android.view.View

/**
 * Plays animations in views; implementations ignore views they can't animate.
 */
interface AnimationLoader {
    /** Loads the animation at url t into target. */
    fun load(target: View, t: String)

    fun setAnimationRes(target: View, resId: Int)

    /** Stops every pending load. */
    fun cancel()
}
