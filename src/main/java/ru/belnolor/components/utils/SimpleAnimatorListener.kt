package ru.belnolor.components.utils

import android.animation.Animator

/**
 * An [Animator.AnimatorListener] whose callbacks do nothing; callers override the ones they need.
 */
open class SimpleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationEnd(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
}
