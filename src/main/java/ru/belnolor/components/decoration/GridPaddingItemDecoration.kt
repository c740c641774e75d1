package ru.belnolor.components.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Содержит правила отступов для табличной разновидности RecyclerView с учётом различия между
 * первыми/последними строками/столбцами.
 *
 * @param columnsCount количество столбцов в таблице.
 * @param eachHorizontal отступ по горизонтали для центральной ячейки.
 * @param eachBottom отступ снизу для центральной ячейки.
 * @param eachTop отступ сверху для центральной ячейки.
 * @param firstRowTop
 *     если не задан, то используется [eachTop].
 *     отступ сверху для первой строки, если указан - переопределяет [eachTop].
 * @param lastRowBottom
 *     если не задан, то используется [eachBottom].
 *     отступ снизу для последней строки, если указан - переопределяет [eachBottom].
 * @param firstColumnLeft
 *     если не задан, то используется [eachHorizontal].
 *     отступ слева для первого столбца, если указан - переопределяет [eachHorizontal].
 * @param lastColumnRight
 *     если не задан, то используется [eachHorizontal].
 *     отступ справа для последнего столбца, если указан - переопределяет [eachHorizontal].
 */
open class GridPaddingItemDecoration(
    private val columnsCount: Int,
    private val eachHorizontal: Int = 0,
    private val eachBottom: Int = 0,
    private val eachTop: Int = 0,
    private val firstRowTop: Int = eachTop,
    private val lastRowBottom: Int = eachBottom,
    private val firstColumnLeft: Int = eachHorizontal,
    private val lastColumnRight: Int = eachHorizontal
) : RecyclerView.ItemDecoration() {

    /**
     * Override to give one item its own offsets. A non-null Rect replaces every row and column
     * rule for that item.
     */
    open fun getItemRect(
        view: View,
        position: Int,
        parent: RecyclerView
    ): Rect? = null

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base call zeroes outRect before the offsets below are set.
        super.getItemOffsets(outRect, view, parent, state)

        val itemAdapterPosition = parent.getChildAdapterPosition(view)
        // columnsCount must be positive, because zero makes this modulo throw. With 3 columns,
        // position 7 is column 1, neither the first nor the last.
        val column = itemAdapterPosition % columnsCount
        val isFirstColumn = column == 0
        val isLastColumn = column == columnsCount - 1
        // The first row is positions 0 until columnsCount.
        val isFirstRow = itemAdapterPosition < columnsCount
        // Counts as last row when at or after the first position of the final row. With 10 items
        // and 3 columns, the final row starts at 9, so only position 9 qualifies.
        val isLastRow = itemAdapterPosition >= (state.itemCount - 1) / columnsCount * columnsCount

        val itemRect = getItemRect(view, itemAdapterPosition, parent)
        if (itemRect != null) {
            outRect.set(itemRect)
        } else {
            outRect.top = if (isFirstRow) firstRowTop else eachTop
            outRect.bottom = if (isLastRow) lastRowBottom else eachBottom
            outRect.left = if (isFirstColumn) firstColumnLeft else eachHorizontal
            outRect.right = if (isLastColumn) lastColumnRight else eachHorizontal
        }
    }
}
