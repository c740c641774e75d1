/*
 * Inflates one fixed layout and measures every axis that is not EXACTLY as exactly 128 dp, then
 * lets FrameLayout measure its children.
 */
package ru.belnolor.components.view

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec.EXACTLY
import android.widget.FrameLayout
import ru.belnolor.components.R
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.intDpToPx

/**
 * Если ширина или высота не заданы точно, по этой стороне занимает 128dp:
 * размер подставляется в `onMeasure`.
 */
class SpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        inflateLayout(R.layout.T)
    }

    /**
     * Built on first measure and cached for the view's life.
     */
    private val spec128Lazy = lazy {
        MeasureSpec.makeMeasureSpec(128.intDpToPx(), EXACTLY)
    }

    private val spec128 by spec128Lazy

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // AT_MOST also counts as not exact, so a parent's cap is overridden: wrap_content under a
        // 100 dp cap still measures as 128 dp.
        val widthMeasureSpecIS = if (EXACTLY != MeasureSpec.getMode(widthMeasureSpec)) {
            spec128
        } else {
            widthMeasureSpec
        }
        val heightMeasureSpecIS = if (EXACTLY != MeasureSpec.getMode(heightMeasureSpec)) {
            spec128
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpecIS, heightMeasureSpecIS)
    }
}
