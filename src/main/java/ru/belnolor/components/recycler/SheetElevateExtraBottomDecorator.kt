package ru.belnolor.components.recycler

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Lifts the sheet content by elevation while the list still has items below its visible part, so
 * the shadow marks where the content is cut off; at the end of the list the lift is removed.
 */
class SheetElevateExtraBottomDecorator(
    private val elevation: Int,
    private val sheetContentProvider: () -> View,
) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        sheetContentProvider().translationZ = if (parent.canScrollVertically(1)) elevation.toFloat() else 0f
    }
}
