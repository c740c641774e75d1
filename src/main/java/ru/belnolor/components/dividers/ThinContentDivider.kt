package ru.belnolor.components.dividers

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * A thin line between content blocks, one pixel high whatever its layout height.
 */
class ThinContentDivider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    init {
        setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 1)
    }
}
