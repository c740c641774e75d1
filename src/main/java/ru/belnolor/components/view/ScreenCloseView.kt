/*
 * Inflates a fixed layout into itself, draws a drawable over its children as foreground and clips
 * drawing to its outline, so both content and foreground stay inside that shape.
 */
package ru.belnolor.components.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import ru.belnolor.components.R
import ru.belnolor.util.android.extensions.inflateLayout

class ScreenCloseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        inflateLayout(R.layout.N)

        foreground = ResourcesCompat.getDrawable(context.resources, R.drawable.i, null)
        clipToOutline = true
    }
}
