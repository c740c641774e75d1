/*
 * An image view whose height follows its width: ratio, read from styled attributes or set in code,
 * scales the width spec's size into an exact height.
 */
package ru.belnolor.components.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View.MeasureSpec.makeMeasureSpec
import androidx.appcompat.widget.AppCompatImageView
import ru.belnolor.components.R
import ru.belnolor.util.android.extensions.useStyledAttributes

class RatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private companion object

    var ratio: Float = 0f
        set(value) {
            field = value
            requestLayout()
        }

    init {
        useStyledAttributes(attrs, R.styleable.T2) {
            applyAttributes()
        }
    }

    private fun TypedArray.applyAttributes() {
        ratio = getFloat(R.styleable.U2, 0f)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is ratio times the width spec's size, truncated. Example: a ratio of 0.75 and 400
        // px give exactly 300 px, while the default ratio of 0 gives a height of 0.
        super.onMeasure(
            widthMeasureSpec,
            makeMeasureSpec(
                (ratio * MeasureSpec.getSize(widthMeasureSpec)).toInt(),
                MeasureSpec.EXACTLY,
            ),
        )
    }
}
