package ru.belnolor.util.android.extensions

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.core.view.ViewCompat
import ru.belnolor.util.android.utils.animation_loader.AnimationLoaderConfig
import ru.belnolor.util.android.utils.file_loader.FileLoaderConfig
import ru.belnolor.util.android.utils.image_loader.ImageLoaderConfig

fun View.initAnimationLoader() {
    // Skipped in the layout editor, so the check runs only on a device or emulator.
    if (isInEditMode) return
    AnimationLoaderConfig.checkLoaderSet()
}

fun View.initFileLoader() {
    if (isInEditMode) return
    FileLoaderConfig.checkLoader()
}

fun View.initImageLoader() {
    if (isInEditMode) return
    ImageLoaderConfig.checkLoader()
}

/**
 * Workaround case when view should extend out of parent bounds.
 */
fun View.disableParentClipping() {
    // until the view is laid out, wait for the next layout pass
    if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
        // parent is read when layout happens, not when this is called, so a later attachment is
        // also handled.
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removes itself so clipping is turned off on the first layout only.
                v.removeOnLayoutChangeListener(this)
                (parent as? ViewGroup)?.apply {
                    // Only the direct parent is changed. Ancestors further up still clip, so the
                    // view may need them changed too.
                    clipChildren = false
                    clipToPadding = false
                }
            }
        })
    } else {
        (parent as? ViewGroup)?.apply {
            clipChildren = false
            clipToPadding = false
        }
    }
}

/** Turns off the glow or stretch shown when a scrolling view is pulled past its end. */
fun View.disableOverScroll() {
    overScrollMode = View.OVER_SCROLL_NEVER
}

/** Sets the same margin on all four sides. */
fun android.view.View.setMargins(margin: Int) {
    (layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.let {
        it.setMargins(margin, margin, margin, margin)
        layoutParams = it
    }
}

/** Clips the view to the circle (oval) inside its bounds. */
fun android.view.View.showAsCircle() {
    outlineProvider = object : android.view.ViewOutlineProvider() {
        override fun getOutline(view: android.view.View, outline: android.graphics.Outline) =
            outline.setOval(0, 0, view.width, view.height)
    }
    clipToOutline = true
}
