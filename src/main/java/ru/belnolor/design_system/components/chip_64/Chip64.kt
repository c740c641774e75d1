/*
 * Builds a 64dp chip in code with the title above the subtitle; setData styles the background and
 * both text colours from chipStyle, then sets the texts and the selected and enabled state.
 */
package ru.belnolor.design_system.components.chip_64

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import ru.belnolor.design_system.buildColor
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.utils.drawable.buildDrawable

/**
 * A 64dp chip with a title over a subtitle.
 */
class Chip64 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val title = AppCompatTextView(context).also { addView(it) }
    private val subtitle = AppCompatTextView(context).also { addView(it) }

    init {
        // Vertical, so the subtitle stacks under the title.
        orientation = VERTICAL
        gravity = Gravity.CENTER
        minimumHeight = 64.intDpToPx()
    }

    fun setData(data: Chip64Data) {
        background = buildDrawable(data.chipStyle.background)
        title.setTextColor(buildColor(data.chipStyle.colorParams))
        subtitle.setTextColor(buildColor(data.chipStyle.subtitle))
        title.applyText(data.title)
        subtitle.applyText(data.subtitle)
        // Selected is set on the chip only, while enabled is also set on both texts, whose colours
        // follow their own state.
        isSelected = data.isSelected
        isEnabled = data.enabled
        title.isEnabled = data.enabled
        subtitle.isEnabled = data.enabled
    }
}
