/*
 * Builds its child in code with no layout file. init adds the ProgressBar once, sized to wrap its
 * content with centre gravity, so a larger frame never stretches the wheel.
 */
package ru.belnolor.components.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/** The app's loader: an indeterminate progress wheel centred in its frame. */
class DeliProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        addView(
            ProgressBar(context).apply { isIndeterminate = true },
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER),
        )
    }
}
