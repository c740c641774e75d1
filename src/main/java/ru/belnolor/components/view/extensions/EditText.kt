package ru.belnolor.components.view.extensions

import android.widget.EditText
import androidx.core.widget.doOnTextChanged

/** Calls [action] with the whole text after each change. */
fun EditText.onTextChanged(action: (String) -> Unit) {
    doOnTextChanged { text, _, _, _ -> action(text?.toString().orEmpty()) }
}
