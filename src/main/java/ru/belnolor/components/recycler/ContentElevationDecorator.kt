package ru.belnolor.components.recycler

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Lifts the view above the list ([topViewProvider]) by [decorationHeight] pixels while the list is
 * scrolled away from its top, and lays it flat again once the list is back at the top.
 */
class ContentElevationDecorator(
    private val decorationHeight: Int,
    private val topViewProvider: () -> View?,
) : RecyclerView.ItemDecoration() {

    // The ride details' names (in another order, so the JVM signatures differ).
    constructor(container: () -> View?, elevation: Int) : this(elevation, container)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val elevation = if (parent.canScrollVertically(-1)) decorationHeight.toFloat() else 0f
        topViewProvider()?.let { if (it.elevation != elevation) it.elevation = elevation }
    }
}
