package ru.belnolor.util.android.extensions

import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View

/**
 * Reads the view's styled attributes with block (the array is both receiver and argument) and
 * recycles the array afterwards.
 */
inline fun View.useStyledAttributes(
    attrs: AttributeSet?,
    styleable: IntArray,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    block: TypedArray.(TypedArray) -> Unit,
) {
    val array = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes)
    try {
        array.block(array)
    } finally {
        array.recycle()
    }
}
