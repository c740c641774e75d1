package ru.belnolor.deli_ui_kit.list_item

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

/**
 * A list row that sits in a section of rows: its background and side padding follow its
 * [ListItemSection]. [layoutId], when given, is inflated into the row.
 */
abstract class SectionItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @LayoutRes layoutId: Int = 0,
) : FrameLayout(context, attrs) {

    init {
        if (layoutId != 0) inflate(context, layoutId, this)
    }

    fun setSection(section: ListItemSection) {
        setBackgroundResource(section.backgroundId)
        setPaddingRelative(section.sidePadding, paddingTop, section.sidePadding, paddingBottom)
    }

    /** Tints the section background. */
    open fun setTint(color: ColorStateList?) {
        backgroundTintList = color
    }
}
