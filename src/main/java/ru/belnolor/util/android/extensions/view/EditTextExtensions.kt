package ru.belnolor.util.android.extensions.view

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

/** Calls [action] with the text once it has stayed unchanged for [debounceMillis]. */
fun EditText.setOnDebouncedTextChanged(debounceMillis: Long = 300L, action: (String) -> Unit) {
    val notify = Runnable { action(text?.toString().orEmpty()) }
    doAfterTextChanged {
        removeCallbacks(notify)
        postDelayed(notify, debounceMillis)
    }
}
