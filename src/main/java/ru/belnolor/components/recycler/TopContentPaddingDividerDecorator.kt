package ru.belnolor.components.recycler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.components.view.base.Spaces

/**
 * Gives the first item a top padding and draws a divider along the list's top edge: always when
 * [alwaysVisible], else only once the content is scrolled under it.
 */
class TopContentPaddingDividerDecorator(
    context: Context,
    private val alwaysVisible: Boolean,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        color = DIVIDER_COLOR
        strokeWidth = context.resources.displayMetrics.density
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) outRect.top = Spaces.space8
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (alwaysVisible || parent.canScrollVertically(-1)) {
            c.drawLine(0f, 0f, parent.width.toFloat(), 0f, paint)
        }
    }

    private companion object {
        const val DIVIDER_COLOR = 0x1F000000
    }
}
