package ru.belnolor.deli_ui_kit.toast

import android.widget.Toast
import androidx.fragment.app.Fragment

/** Shows [text] in a short system toast; a fragment without a context shows nothing. */
fun Fragment.showToast(text: CharSequence) {
    val context = context ?: return
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
