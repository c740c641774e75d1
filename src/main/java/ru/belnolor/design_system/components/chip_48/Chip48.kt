/*
 * Builds the 48dp chip in code with the title before a 24dp icon; setData applies background and
 * colour state lists from the style, then the title and trailing icon, then the enabled and
 * selected state.
 */
package ru.belnolor.design_system.components.chip_48

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ru.belnolor.design_system.buildColorStateList
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.utils.drawable.buildDrawable
import ru.belnolor.util.android.extensions.intDpToPx

/** Chip button 48dp high with a title and an icon after it. */
class Chip48 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val title = TextView(context)
    private val icon = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // At least 48dp high, with 16dp padding at each side and none at top or bottom.
        minimumHeight = 48.intDpToPx()
        setPadding(16.intDpToPx(), 0, 16.intDpToPx(), 0)
        addView(title)
        // Added after the title, so the icon trails it.
        addView(icon, LayoutParams(24.intDpToPx(), 24.intDpToPx()))
    }

    fun setData(data: Chip48Data) {
        // Background and colours come first; the state flags set at the end pick which of their
        // colours show.
        background = buildDrawable(data.style.background)
        title.setTextColor(buildColorStateList(data.style.title))
        icon.imageTintList = buildColorStateList(data.style.icons)
        title.applyText(data.title)
        icon.applyIcon(data.trailingIcon)
        // State reaches every child, since each colour list reads its own view's state.
        listOf(this, title, icon).forEach {
            it.isEnabled = data.enabled
            it.isSelected = data.isSelected
        }
    }
}
