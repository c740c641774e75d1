package ru.belnolor.util.android.extensions

import android.view.View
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
