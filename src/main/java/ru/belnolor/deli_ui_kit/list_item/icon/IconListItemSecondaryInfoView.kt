/*
 * Builds a horizontal row in code, with no layout file: a vertical column of title over subtitle,
 * then a badge, then a right icon. Each text setter shows its view only when the text is not
 * empty, and the icon setter shows the icon only when a value is given. The row therefore starts
 * with both texts and the icon hidden. Colours, styles, the badge and the icon's click action pass
 * straight through to the child views.
 */
package ru.belnolor.deli_ui_kit.list_item.icon

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.base.setIcon
import ru.belnolor.deli_ui_kit.button.ActionButtonBubble
import ru.belnolor.deli_ui_kit.button.ActionButtonBubbleView
import ru.belnolor.util.android.extensions.setTextAppearanceCompat

/**
 * Secondary area of an IconListItem: a title over a subtitle, a badge and a right icon, in a row.
 * Empty texts and a missing icon are hidden.
 */
class IconListItemSecondaryInfoView(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context) {

    private val title = TextView(context)
    private val subTitle = TextView(context)
    /**
     * Unlike the texts and the icon, the badge is not hidden in init.
     */
    private val badge = ActionButtonBubbleView(context)
    private val icon: ImageView = AppCompatImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The column is added first, so it sits at the start, before the badge and the icon.
        addView(
            LinearLayout(context).apply {
                orientation = VERTICAL
                // END gravity aligns the title and subtitle to the end side, next to the badge.
                gravity = Gravity.END
                addView(title)
                addView(subTitle)
            },
            // The texts give way to the badge and the icon when the row is narrow.
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f)
        )
        addView(badge)
        addView(icon)
        title.isVisible = false
        subTitle.isVisible = false
        icon.isVisible = false
    }

    /**
     * An empty text sets the title to gone, so it also gives up its space in the column.
     */
    fun setTitle(text: CharSequence) {
        title.text = text
        title.isVisible = text.isNotEmpty()
    }

    fun setSubTitle(text: CharSequence) {
        subTitle.text = text
        subTitle.isVisible = text.isNotEmpty()
    }

    fun setTitleColor(color: ColorStateList) = title.setTextColor(color)

    fun setSubTitleColor(color: ColorStateList) = subTitle.setTextColor(color)

    fun setTitleStyle(@StyleRes style: Int) = title.setTextAppearanceCompat(style)

    fun setSubTitleStyle(@StyleRes style: Int) = subTitle.setTextAppearanceCompat(style)

    /**
     * A null value hides the icon, but setIcon is still called with null first.
     */
    fun setIcon(value: Icon?) {
        icon.setIcon(value)
        icon.isVisible = value != null
    }

    fun setIconColor(color: ColorStateList?) {
        icon.imageTintList = color
    }

    fun setBadge(bubble: ActionButtonBubble?, backgroundTintColorFallback: () -> Int) =
        badge.bind(bubble, backgroundTintColorFallback)

    /** Space between the texts or badge and the right icon. */
    fun setStartMarginIcon(margin: Int) = icon.updateLayoutParams<LayoutParams> { marginStart = margin }

    fun setOnIconClickAction(action: () -> Unit) = icon.setOnClickListener { action() }
}
