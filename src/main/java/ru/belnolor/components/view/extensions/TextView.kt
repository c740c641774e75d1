/*
 * Sets a TextView's text and shows the view only when that text is neither null nor blank.
 */
package ru.belnolor.components.view.extensions

import android.widget.TextView
import ru.belnolor.util.android.extensions.setVisible

fun TextView.setTextOrHide(text: CharSequence?) {
    setText(text)
    setVisible(!text.isNullOrBlank())
}
