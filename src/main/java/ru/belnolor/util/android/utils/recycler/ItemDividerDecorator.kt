/*
 * Draws a horizontal line across the RecyclerView at the top or bottom edge of each selected
 * child. Drawing happens either beneath the items in onDraw or above them in onDrawOver.
 * dividerDrawMode picks which of the two passes draws, so lines are never drawn twice.
 */
package ru.belnolor.util.android.utils.recycler

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

open class ItemDividerDecorator(
    private val startMargin: Int = 0,
    private val endMargin: Int = 0,
    private val dividerColor: Int,
    private val dividerHeight: Int,
    private val dividerPosition: DividerPosition = DividerPosition.BOTTOM,
    private val dividerDrawMode: DividerDrawMode = DividerDrawMode.OVER,
) : RecyclerView.ItemDecoration() {

    private val dividerPaint: Paint = Paint().apply {
        color = dividerColor
        // The stroke is centred on the line, so height 2 at a child bottom of 100 paints y 99 to
        // 101.
        strokeWidth = dividerHeight.toFloat()
    }

    open fun getChildViews(parent: RecyclerView): List<View> {
        // Skips the first child in layout order, so n visible children get n-1 dividers;
        // subclasses may override to pick other children.
        return parent.children.toList().drop(1)
    }

    private fun drawDividers(c: Canvas, parent: RecyclerView) {
        val start = parent.left.toFloat() + startMargin
        val end = parent.right.toFloat() - endMargin
        val cacheStartDraw = start

        for (child in getChildViews(parent)) {
            lateinit var cacheEndDraw: Number
            when (dividerPosition) {
                DividerPosition.TOP -> cacheEndDraw = child.top
                DividerPosition.BOTTOM -> cacheEndDraw = child.bottom
            }
            val floatCacheEndDraw = cacheEndDraw.toFloat()
            // Adds each child's translation so dividers move along with items while they animate.
            c.drawLine(
                cacheStartDraw + child.translationX,
                floatCacheEndDraw + child.translationY,
                end + child.translationX,
                floatCacheEndDraw + child.translationY,
                dividerPaint
            )
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if (dividerDrawMode == DividerDrawMode.UNDER) {
            drawDividers(c, parent)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        if (dividerDrawMode == DividerDrawMode.OVER) {
            drawDividers(c, parent)
        }
    }

    enum class DividerPosition {
        TOP,
        BOTTOM
    }

    enum class DividerDrawMode {
        UNDER,
        OVER
    }
}
