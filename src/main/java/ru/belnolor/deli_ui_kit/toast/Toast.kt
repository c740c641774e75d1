package ru.belnolor.deli_ui_kit.toast

import android.widget.Toast
import androidx.fragment.app.Fragment

/** Shows [text] in a short system toast while the fragment is attached. */
fun Fragment.showToast(text: CharSequence) {
    context?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
}
