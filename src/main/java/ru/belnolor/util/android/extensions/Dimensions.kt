/*
 * Converts between dp and px. The Context versions use that context's densityDpi, and the
 * receiver-only versions use the system display metrics.
 */
package ru.belnolor.util.android.extensions

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.util.DisplayMetrics

fun Context.dpToPxInt(dp: Int): Int {
    return dpToPx(dp).toInt()
}

fun Context.dpToPx(dp: Int): Float {
    // Scales by densityDpi / 160. At 420 dpi, 10 dp gives 26.25 px, which dpToPxInt truncates to
    // 26.
    return dp * (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

fun Activity.getScreenHeight(): Int {
    val size = Point()
    windowManager.defaultDisplay.getSize(size)
    return size.y
}

/**
 * The Int-receiver conversions truncate toward zero rather than round.
 */
fun Int.pxToDp(): Float {
    return this / Resources.getSystem().displayMetrics.density
}

fun Float.floatDpToPx(): Int {
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

fun Int.intDpToPx(): Int {
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}
