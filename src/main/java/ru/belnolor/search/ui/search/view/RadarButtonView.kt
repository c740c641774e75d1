package ru.belnolor.search.ui.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/**
 * The radar button of the search sheet: a row with one optional view on each side, which the
 * screen sets.
 */
internal class RadarButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    var leftExtraView: View? = null
        set(value) {
            field?.let(::removeView)
            field = value
            value?.let { addView(it, 0) }
        }

    var rightExtraView: View? = null
        set(value) {
            field?.let(::removeView)
            field = value
            value?.let(::addView)
        }
}
