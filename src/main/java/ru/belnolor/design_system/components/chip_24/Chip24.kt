/*
 * Builds the 24dp chip in code, a 16dp icon then a text view; setData applies the style's drawable
 * and colours first, then the content, then the enabled flag.
 */
package ru.belnolor.design_system.components.chip_24

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import ru.belnolor.design_system.buildColor
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.utils.drawable.buildDrawable

/**
 * A 24dp chip with an icon and a title, both hidden when absent.
 */
class Chip24 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Field order decides child order, so the icon sits before the title.
     */
    private val icon = AppCompatImageView(context).also { addView(it, LayoutParams(16.intDpToPx(), 16.intDpToPx())) }
    private val title = AppCompatTextView(context).also { addView(it) }

    init {
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = 24.intDpToPx()
        val padding = 4.intDpToPx()
        // Horizontal padding only; the 24dp minimum height sets the height.
        setPadding(padding, 0, padding, 0)
    }

    fun setData(data: Chip24Data) {
        background = buildDrawable(data.style.background)
        icon.imageTintList = buildColor(data.style.icon)
        title.setTextColor(buildColor(data.style.title))
        icon.applyIcon(data.startIcon)
        title.applyText(data.title)
        // The enabled flag goes to the chip and both children, since each child resolves its
        // colours from its own state.
        isEnabled = data.enabled
        icon.isEnabled = data.enabled
        title.isEnabled = data.enabled
    }
}
