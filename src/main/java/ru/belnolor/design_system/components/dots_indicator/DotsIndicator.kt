/*
 * Draws one small round dot per page of a PageMediator and colours the selected one. setPager
 * swaps in a mediator, listens to its scrolls and rebuilds the dots. refreshDots rebuilds them
 * from the page count and current position, and selectDot recolours every child.
 */
package ru.belnolor.design_system.components.dots_indicator

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import ru.belnolor.design_system.R
import ru.belnolor.util.android.extensions.intDpToPx

/**
 * A row of dots, one a page; the dot of the current page is drawn in the accent colour, and while
 * pages scroll the nearer one is.
 */
class DotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Null until setPager is called; while it is null, refreshDots does nothing.
     */
    private var pager: PageMediator? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setPager(pager: PageMediator) {
        this.pager?.detachListener()
        this.pager = pager
        // Past halfway to the next page, that page's dot is picked: position 2 at offset 0.7
        // selects dot 3, while at offset 0.5 it still selects dot 2.
        pager.addOnPageChangeListener { position, positionOffset ->
            selectDot(if (positionOffset > 0.5f) position + 1 else position)
        }
        refreshDots()
    }

    fun refreshDots() {
        val pager = pager ?: return
        removeAllViews()
        repeat(pager.getCount()) {
            addView(View(context).apply {
                // Each dot gets its own drawable, so selectDot can tint one dot without touching
                // the others; selectDot casts every child's background to GradientDrawable.
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
                layoutParams = LayoutParams(DOT_SIZE.intDpToPx(), DOT_SIZE.intDpToPx()).apply {
                    marginStart = DOT_SPACING.intDpToPx()
                    marginEnd = DOT_SPACING.intDpToPx()
                }
            })
        }
        selectDot(pager.getCurrentPosition())
    }

    private fun selectDot(selected: Int) {
        for (index in 0 until childCount) {
            val color = if (index == selected) R.color.ds_dots_indicator_selected else R.color.ds_dots_indicator_default
            (getChildAt(index).background as GradientDrawable).setColor(ContextCompat.getColor(context, color))
        }
    }

    private companion object {
        const val DOT_SIZE = 6
        const val DOT_SPACING = 3
    }
}
