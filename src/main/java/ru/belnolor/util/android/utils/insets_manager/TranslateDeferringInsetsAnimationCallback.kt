/*
 * Shifts a view by translation alone while an insets animation runs, so it follows how far the
 * deferred insets extend past the persistent ones.
 */
package ru.belnolor.util.android.utils.insets_manager

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

class TranslateDeferringInsetsAnimationCallback(
    private val view: View,
    private val persistentInsetTypes: Int,
    private val deferredInsetTypes: Int,
    dispatchMode: Int = WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP
) : WindowInsetsAnimationCompat.Callback(dispatchMode) {

    init {
        // The two type masks must share no bits; systemBars() with ime() passes.
        require((persistentInsetTypes and deferredInsetTypes) == 0) {
            "persistentInsetTypes and deferredInsetTypes can not contain any of same WindowInsetsCompat.Type values"
        }
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: List<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        val typesInset = insets.getInsets(deferredInsetTypes)
        val otherInset = insets.getInsets(persistentInsetTypes)
        // Per side, deferred minus persistent, floored at zero: ime bottom 800 and nav bottom 120
        // give 680, so translationY becomes -680 and the view moves up.
        val diff = Insets.max(Insets.subtract(typesInset, otherInset), Insets.NONE)
        with(view) {
            translationX = diff.left.toFloat() - diff.right
            translationY = diff.top.toFloat() - diff.bottom
        }
        return insets
    }
}
