package ru.belnolor.components.view.extensions

import android.widget.TextView
import androidx.core.widget.doAfterTextChanged

/** Passes each new text of the view to [onTextChanged]. */
fun TextView.addTextChangedListener(onTextChanged: (String) -> Unit) {
    doAfterTextChanged { onTextChanged(it?.toString().orEmpty()) }
}
