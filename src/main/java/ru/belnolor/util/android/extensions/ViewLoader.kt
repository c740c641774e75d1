/*
 * Shows or removes a dim layer with a spinner over a view group, finding it again by tag, so
 * repeating a call adds no second layer.
 */
package ru.belnolor.util.android.extensions

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Adding and removing meet only through this tag.
 */
private const val DARK_LOADER_TAG = "removable_dark_loader"

/**
 * Covers the view group with a dimmed, click-swallowing layer with a spinner while enabled;
 * removes the layer when disabled.
 */
fun ViewGroup.setRemovableDarkLoader(enabled: Boolean) {
    val loader = findViewWithTag<View>(DARK_LOADER_TAG)
    if (!enabled) {
        loader?.let(::removeView)
        return
    }
    // Already shown: no second layer.
    if (loader != null) return
    val layer = FrameLayout(context).apply {
        tag = DARK_LOADER_TAG
        setBackgroundColor(Color.argb(0x99, 0, 0, 0))
        // Clickable, the layer consumes taps, so views beneath it get none.
        isClickable = true
        isFocusable = true
        addView(
            ProgressBar(context),
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
    }
    // Added as the last child, so by default it is drawn over the others.
    addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}
