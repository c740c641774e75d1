/*
 * Provides colour lookups that fall back to a value instead of throwing.
 */
package ru.belnolor.util.android.extensions

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat

fun Int.resolveColor(context: Context): Int {
    // The receiver is treated as a colour resource id. If the lookup throws, for example on a raw
    // ARGB value, the receiver is returned unchanged.
    return runCatching { ContextCompat.getColor(context, this) }.getOrDefault(this)
}

fun String?.parseColorOrDefault(failureColor: Int? = Color.TRANSPARENT): Int {
    return (runCatching {
        // A null string, text that won't parse such as "#zz", and a null failureColor all fall
        // through, ending at transparent.
        this?.let { color -> Color.parseColor(color) }
    }.getOrNull() ?: failureColor ?: Color.TRANSPARENT)
}
