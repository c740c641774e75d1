/*
 * A text view set up as a tappable row, with its text centred vertically, fixed padding and an
 * arrow drawable on the end side. Its capitalisation follows uiConfig, and title reads and writes
 * the view's text.
 */
package ru.belnolor.components.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import ru.belnolor.components.R
import ru.belnolor.components.view.base.Spaces

/**
 * A text action row with an arrow at its end.
 */
class DeliArrowActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /**
     * allCaps shows the title in capitals.
     */
    data class UiConfig(val allCaps: Boolean)

    var uiConfig: UiConfig = UiConfig(allCaps = true)
        set(value) {
            field = value
            isAllCaps = value.allCaps
        }

    var title: CharSequence
        get() = text
        set(value) {
            text = value
        }

    init {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(Spaces.space20, Spaces.space15, Spaces.space20, Spaces.space15)
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            null, null, ContextCompat.getDrawable(context, R.drawable.ic_arrow), null
        )
        // The property's initial value does not run its setter, so this line is what applies the
        // default allCaps.
        isAllCaps = uiConfig.allCaps
    }
}
