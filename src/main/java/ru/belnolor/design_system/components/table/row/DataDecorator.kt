package ru.belnolor.design_system.components.table.row

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Space between the columns of a table row: every cell but those of the first column keeps a
 * size_16 gap to its left neighbour.
 */
class DataDecorator : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        if (params.spanIndex > 0) {
            outRect.left = parent.resources.getDimensionPixelSize(ru.belnolor.deli_resources.R.dimen.size_16)
        }
    }
}
