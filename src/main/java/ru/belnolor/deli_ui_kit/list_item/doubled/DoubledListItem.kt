/*
 * A row made of two side-by-side child items, itemLeft and itemRight, whose titles, subtitles,
 * styles, icons and click handlers are set by forwarding to the matching child. Each side's icon
 * goes into that child's right-icon slot. A tint passed to setTint is also kept in iconTint and
 * applied to the separate icon view. It is applied at once if the view is attached, or later from
 * onAttachedToWindow, so tint calls may come before or after attaching.
 */
package ru.belnolor.deli_ui_kit.list_item.doubled

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.StyleRes
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.databinding.ViewDoubleListItemBinding
import ru.belnolor.deli_ui_kit.list_item.SectionItem
import ru.belnolor.util.android.extensions.getDimensionPixelSize

open class DoubledListItem(
    context: Context
) : SectionItem(context) {

    private val viewBinding by viewBinding(ViewDoubleListItemBinding::bind)

    private val size16: Int by lazy { getDimensionPixelSize(ru.belnolor.deli_resources.R.dimen.size_16) }

    private var iconTint: ColorStateList? = null

    /**
     * "Left" and "Right" in these setter names choose the child item, not the icon slot.
     */
    fun setIconLeft(icon: Icon?) = viewBinding.itemLeft.setRightIcon(icon)

    fun setIconLeftColor(color: ColorStateList?) = viewBinding.itemLeft.setRightIconColor(color)

    fun setIconRight(icon: Icon?) = viewBinding.itemRight.setRightIcon(icon)

    fun setIconRightColor(color: ColorStateList?) = viewBinding.itemRight.setRightIconColor(color)

    fun setLeftItemClickListener(click: () -> Unit) = viewBinding.itemLeft.setOnClickListener { click() }

    fun setRightItemClickListener(click: () -> Unit) = viewBinding.itemRight.setOnClickListener { click() }

    fun setSubTitleLeft(text: CharSequence) = viewBinding.itemLeft.setSubTitleText(text)

    fun setSubTitleLeftStyle(@StyleRes style: Int?) = viewBinding.itemLeft.setSubTitleStyle(style)

    fun setSubTitleRight(text: CharSequence) = viewBinding.itemRight.setSubTitleText(text)

    fun setSubTitleRightStyle(@StyleRes style: Int?) = viewBinding.itemRight.setSubTitleStyle(style)

    fun setTitleLeft(text: CharSequence) = viewBinding.itemLeft.setTitleText(text)

    fun setTitleLeftStyle(@StyleRes style: Int?) = viewBinding.itemLeft.setTitleStyle(style)

    fun setTitleRight(text: CharSequence) = viewBinding.itemRight.setTitleText(text)

    fun setTitleRightStyle(@StyleRes style: Int?) = viewBinding.itemRight.setTitleStyle(style)

    /**
     * The tint is kept in iconTint but is applied to the icon only while the view is attached to a
     * window. A call made before attaching stores it, and it is applied once the view is attached.
     */
    override fun setTint(color: ColorStateList?) {
        // super.setTint runs first, so the base class receives the tint as well as the icon.
        super.setTint(color)
        iconTint = color
        if (isAttachedToWindow) {
            applyIconTint()
        }
    }

    /**
     * A stored null tint is skipped here, so the icon keeps whatever tint the layout gave it until
     * a non-null tint is set.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (iconTint != null) {
            applyIconTint()
        }
    }

    /**
     * Reads iconTint when called, so the latest value passed to setTint is the one applied.
     */
    private fun applyIconTint() {
        viewBinding.icon.setImageTintList(iconTint)
    }
}
