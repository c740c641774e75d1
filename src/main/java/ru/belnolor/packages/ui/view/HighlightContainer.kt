package ru.belnolor.packages.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ru.belnolor.packages.R

/** The action button's container; highlighted, it stands out from the list with its own background. */
class HighlightContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var isHighlighted: Boolean = false
        set(value) {
            field = value
            setBackgroundResource(if (value) R.drawable.packages_action_highlight else 0)
        }
}
