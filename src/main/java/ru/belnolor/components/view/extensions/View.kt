/*
 * Small View helpers: two replace layout params to fill the parent, one throttles clicks through
 * RxBinding, and one skips an animation in test mode.
 */
package ru.belnolor.components.view.extensions

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit

/**
 * Assigns fresh ViewGroup.LayoutParams, so margins or parent-specific params are lost; returns the
 * view for chaining.
 */
fun View.matchParentSize(): View {
    val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    layoutParams = lp
    return this
}

fun View.matchParentWidthWrapHeight(): View {
    val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    layoutParams = lp
    return this
}

fun View.onThrottledClick(throttle: Long = 1000, action: (View) -> Unit) {
    clicks()
        .throttleFirst(throttle, TimeUnit.MILLISECONDS)
        .subscribe { action(this) }
}

fun View.startAnimationUnlessTest(animation: Animation, isTestMode: Boolean) {
    if (!isTestMode) {
        startAnimation(animation)
    }
}
