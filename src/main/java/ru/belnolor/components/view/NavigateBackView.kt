/*
 * Builds a fixed-size back button: construction sets the image, background, elevation and ripple,
 * and a throttled click hands a back press to the hosting activity's OnBackPressedDispatcher.
 * Measuring ignores the parent's specs and always asks for exactly 40 dp on both sides.
 */
package ru.belnolor.components.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import ru.belnolor.components.R
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.util.android.extensions.dimenPx
import ru.belnolor.util.android.extensions.enableRipple
import ru.belnolor.util.android.extensions.intDpToPx

/**
 * Кнопка возврата назад.
 */
class NavigateBackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    init {
        scaleType = ScaleType.CENTER
        setBackgroundResource(R.drawable.c)
        setImageResource(R.drawable.q)
        elevation = dimenPx(R.dimen.d).toFloat()
        enableRipple()

        onThrottledClick(action = ::navigateBack)
    }

    /**
     * When the context is not a ComponentActivity, the click does nothing.
     */
    private fun navigateBack(view: View) {
        (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Built on first measure and reused afterwards, so the dp conversion runs once per view.
     */
    private val sizeSpecLazy = lazy { makeSizeSpec() }
    private val sizeSpec by sizeSpecLazy

    private fun makeSizeSpec(): Int {
        val sizePx = 40.intDpToPx()
        return makeMeasureSpec(sizePx, EXACTLY)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both incoming specs are discarded, so layout_width and layout_height have no effect on
        // the measured size.
        super.onMeasure(sizeSpec, sizeSpec)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
    }
}
