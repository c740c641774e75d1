package ru.belnolor.util.android.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Hides the view without keeping its space.
 */
fun View.hide() {
    visibility = View.GONE
}

/**
 * Shows the view when visible is true, else hides it without keeping its space.
 */
fun View.setVisible(visible: Boolean) {
    if (visible) show() else hide()
}

/**
 * Inflates the layout into this view group, as custom views do in init; returns the inflated
 * root (this).
 */
fun ViewGroup.inflateLayout(@LayoutRes layoutId: Int): View =
    LayoutInflater.from(context).inflate(layoutId, this, true)

/**
 * Makes the view take clicks (and focus) or not.
 */
fun View.setClickableState(clickable: Boolean) {
    isClickable = clickable
    isFocusable = clickable
}

/**
 * Shows a loader view while loading is true and hides it otherwise.
 */
fun View.setLoading(loading: Boolean) = setVisible(loading)

/** Function form of [View.setVisible], for callers that name the view as an argument. */
@JvmName("setVisibleView")
fun setVisible(view: View, isVisible: Boolean) = view.setVisible(isVisible)

/**
 * Gives the root view of an inflated widget layout the widget's full width and its own height.
 */
fun View.applyRootLayoutParams() {
    layoutParams = (layoutParams ?: ViewGroup.LayoutParams(0, 0)).apply {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}

/**
 * Shows the view, fading it in from transparent.
 */
fun View.reveal() {
    alpha = 0f
    show()
    animate().alpha(1f).start()
}
