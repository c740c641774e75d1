/*
 * Fades a sheet's views in and out over 275 ms, using one shared interpolator. Implementers supply
 * hide, and hideAndNotify calls back only after the fade-out ends.
 */
package ru.belnolor.core.ui.sheet

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import ru.belnolor.util.android.extensions.animateVisibility

interface SheetFragment {

    fun show(animatingViews: List<View>) {
        animatingViews.animateVisibility(true, 275L, interpolator, true)
    }

    fun hide(onHidden: () -> Unit)

    fun hideAndNotify(animatingViews: List<View>, onHidden: () -> Unit) {
        animatingViews.animateVisibility(false, 275L, interpolator, true) {
            // onHidden runs only if every view is still attached to a window when the animation
            // ends. One detached view skips it.
            val detachedView = animatingViews.firstOrNull { !it.isAttachedToWindow }
            if (detachedView == null) {
                onHidden()
            }
        }
    }

    companion object {

        val interpolator by lazy { AccelerateDecelerateInterpolator() }
    }
}
