package ru.belnolor.components.recycler

import android.graphics.Canvas
import android.view.View
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView

/**
 * Lifts the sheet content by elevation while the list still has items below its visible part, so
 * the shadow marks where the content is cut off; at the end of the list the lift is removed. The
 * sheet content (its bottom panel) lies over the list, so the list ends with room of its height.
 */
class SheetElevateExtraBottomDecorator(
    private val elevation: Int,
    private val sheetContentProvider: () -> View,
) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val extraBottom = sheetContentProvider().let { if (it.visibility == View.VISIBLE) it.height else 0 }
        if (parent.paddingBottom != extraBottom) parent.updatePadding(bottom = extraBottom)
        sheetContentProvider().translationZ = if (parent.canScrollVertically(1)) elevation.toFloat() else 0f
    }
}
