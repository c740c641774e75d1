package ru.belnolor.util.android.extensions

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * One filter instance is shared by every ImageView; it is created on first use.
 */
private val grayscaleFilter by lazy { createGrayscaleFilter() }

/**
 * Делает ImageView активным, если параметр true, либо дизейблит - для false
 */
fun ImageView.setActive(isActive: Boolean) {
    if (isActive) {
        clearColorFilter()
    } else {
        setColorFilter(grayscaleFilter)
    }
}

private fun createGrayscaleFilter(): ColorMatrixColorFilter {
    val matrix = ColorMatrix()
    // Saturation 0 drops all colour, so the image is drawn in grayscale.
    matrix.setSaturation(0f)
    return ColorMatrixColorFilter(matrix)
}

fun ImageView.imageResourceProperty(change: (view: ImageView, newResId: Int) -> Unit = { _, _ -> }) =
    object : ReadWriteProperty<Any?, Int> {
        // Starts at 0 and reports the last assigned id; it is not read back from the view.
        private var resId: Int = 0

        override fun getValue(thisRef: Any?, property: KProperty<*>): Int = resId

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
            resId = value
            // An id of 0 is stored and passed to change, but the previously shown image stays.
            if (value != 0) {
                setImageResource(value)
            }
            change(this@imageResourceProperty, value)
        }
    }

/**
 * Shows the image view as a loading placeholder while [isShown] (its drawable animates if it can), hides it otherwise.
 */
fun ImageView.placeholderImage(isShown: Boolean) {
    visibility = if (isShown) android.view.View.VISIBLE else android.view.View.GONE
    (drawable as? android.graphics.drawable.Animatable)?.run { if (isShown) start() else stop() }
}
