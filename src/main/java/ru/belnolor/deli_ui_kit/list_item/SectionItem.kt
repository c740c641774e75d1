package ru.belnolor.deli_ui_kit.list_item

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import ru.belnolor.util.android.extensions.intDpToPx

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

    /**
     * Replaces the section background with a fill of [background] inside an inner stroke of
     * [strokeInner], itself inside an outer stroke of [strokeOuter]; each stroke is 1 dp wide.
     */
    fun setSectionBackground(
        background: ColorStateList?,
        strokeOuter: ColorStateList?,
        strokeInner: ColorStateList?,
    ) {
        val stroke = 1.intDpToPx()
        val outer = GradientDrawable().apply { setStroke(stroke, strokeOuter) }
        val inner = GradientDrawable().apply {
            color = background
            setStroke(stroke, strokeInner)
        }
        setBackground(
            LayerDrawable(arrayOf(outer, inner)).apply { setLayerInset(1, stroke, stroke, stroke, stroke) }
        )
    }

    /** Tints the section background. */
    open fun setTint(color: ColorStateList?) {
        backgroundTintList = color
    }
}
