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
