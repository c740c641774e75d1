/*
 * A text view for one filter tab. Its text is single-line, centred, all-caps and styled from
 * resources. It has a tab background and horizontal padding, and is measured to a fixed height
 * whatever the parent offers.
 */
package ru.belnolor.search.ui.filter.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import ru.belnolor.search.R

internal class FilterTabView(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private val space8 by lazy { readSpace8(context) }
    /**
     * Built once and reused on every measure pass.
     */
    private val heightMeasureSpec by lazy { makeHeightMeasureSpec(context) }

    init {
        // The text color is set after the appearance, so the explicit filter_tab_text color
        // overrides any color the style sets.
        TextViewCompat.setTextAppearance(this, R.style.FilterTabTextAppearance)

        setTextColor(
            ResourcesCompat.getColor(
                context.resources, R.color.filter_tab_text, null
            )
        )

        setBackgroundResource(R.drawable.bg_filter_tab)
        setPadding(space8, 0, space8, 0)

        isAllCaps = true

        gravity = Gravity.CENTER
        maxLines = 1
    }

    /**
     * The parent's height spec is discarded in favour of an exact space_40 height, while width is
     * measured normally.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, this.heightMeasureSpec)
    }

    private fun readSpace8(context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.space_8)
    }

    private fun makeHeightMeasureSpec(context: Context): Int {
        return MeasureSpec.makeMeasureSpec(
            context.resources.getDimensionPixelSize(R.dimen.space_40),
            MeasureSpec.EXACTLY
        )
    }
}
