package ru.belnolor.util.android.extensions.view

import android.widget.EditText
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import androidx.core.widget.doAfterTextChanged

/** Calls [action] with the text once it has stayed unchanged for [debounceMillis]. */
fun EditText.setOnDebouncedTextChanged(debounceMillis: Long = 300L, action: (String) -> Unit) {
    val notify = Runnable { action(text?.toString().orEmpty()) }
    doAfterTextChanged {
        removeCallbacks(notify)
        postDelayed(notify, debounceMillis)
    }
}

/** Applies the text appearance [style] to the field. */
fun EditText.setInputStyle(@StyleRes style: Int) = TextViewCompat.setTextAppearance(this, style)

/** How an input field looks ([style], a text appearance) and which keyboard it asks for. */
data class InputConfig(@StyleRes val style: Int, val inputType: Int)

fun EditText.update(config: InputConfig) {
    setInputStyle(config.style)
    inputType = config.inputType
}
