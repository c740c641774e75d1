/*
 * Image view that ignores the sizes its parent offers and always measures to a fixed square of the
 * car_option_icon_size dimension.
 */
package ru.belnolor.car.ui.info.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import kotlin.jvm.JvmOverloads

import ru.belnolor.car.R
import ru.belnolor.util.android.extensions.dimenPx

class CarOptionIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * Computed once on the first measure, with the dimension read in pixels.
     */
    private val spec20 by lazy {
        View.MeasureSpec.makeMeasureSpec(dimenPx(R.dimen.car_option_icon_size), View.MeasureSpec.EXACTLY)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(spec20, spec20)
    }
}
