/*
 * Inflates one fixed layout into itself at construction and reads no attributes, so everything it
 * shows comes from that layout.
 */
package ru.belnolor.components.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ru.belnolor.components.R
import ru.belnolor.util.android.extensions.inflateLayout

class ProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        inflateLayout(R.layout.L)
    }
}
