package ru.belnolor.util.android.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.doOnLayout

/**
 * Calls action with the view's height once it is laid out: at once when it already is, else
 * after the next layout.
 */
fun View.onHeightKnown(action: (height: Int) -> Unit) {
    doOnLayout { action(it.height) }
}

/**
 * Reports the view's height as the sheet's peek height: once it is laid out, then on every
 * change of its height.
 */
fun View.setPeekHeightListener(listener: (peekHeight: Int) -> Unit) {
    if (isLaidOut && !isLayoutRequested) listener(height)
    addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
        if (bottom - top != oldBottom - oldTop) listener(bottom - top)
    }
}

/** Inflates [layoutRes] as the content of this view group. */
fun ViewGroup.setContentLayout(@LayoutRes layoutRes: Int) {
    LayoutInflater.from(context).inflate(layoutRes, this, true)
}

/** Makes a custom widget take clicks and focus like a button. */
fun View.setupView() {
    isClickable = true
    isFocusable = true
}

/** Gives the view at least the 48 dp touch target that accessibility asks for. */
fun View.setMinTouchTarget() {
    val min = context.dpToPxInt(MIN_TOUCH_TARGET_DP)
    minimumWidth = min
    minimumHeight = min
}

private const val MIN_TOUCH_TARGET_DP = 48

/** Lets a custom view group draw its children past its bounds and paddings. */
fun ViewGroup.initViewGroup() {
    clipChildren = false
    clipToPadding = false
}

/** Animates the children this container gains and loses at run time. */
fun ViewGroup.setupContainer() {
    layoutTransition = android.animation.LayoutTransition()
}

/** The group's children, in drawing order. */
val ViewGroup.childViews: List<View>
    get() = List(childCount) { getChildAt(it) }

/** The group's children, in drawing order. */
fun ViewGroup.childViews(): List<View> = childViews

/** Sets the named paddings, keeping the others. */
fun View.setPadding(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) = setPadding(left, top, right, bottom)

/** The platform's bounded ripple as the view's background, the look of a tappable row. */
fun View.setRippleBackground() {
    val value = android.util.TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    setBackgroundResource(value.resourceId)
}
