package ru.belnolor.util.android.extensions

import android.widget.TextView

/**
 * [htmlTextProperty] of [view], for a property declared outside it.
 */
fun htmlTextProperty(view: TextView) = view.htmlTextProperty()

/**
 * [htmlTextProperty] of [view] that calls [change] after each new text.
 */
fun htmlTextPropertyWithListener(
    view: TextView,
    change: (view: TextView, newText: CharSequence) -> Unit,
) = view.htmlTextProperty(change)
