/*
 * Recycler view that lays one table row's cells out in a grid whose span count equals the column
 * count. setCells gives the cells to its adapter and installs a new grid manager only when the
 * column count changes. It also sets a span rule that widens the last cell when the cells do not
 * fill whole rows, and the item decoration is tied to window attachment.
 */
package ru.belnolor.design_system.components.table.row

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.util.android.extensions.setupRecyclerView

/**
 * Компонент ячейки таблицы для скроллинга внутри себя без пересечения (nestedScrollEnable)
 */
class TableRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(
    context, attrs
) {
    private val cellsAdapter = TableCellsAdapter()

    private var spanCount: Int = DEFAULT_SPAN_COUNT

    private var gridManager = GridLayoutManager(context, spanCount)

    private val decorator = DataDecorator()

    init {
        clipChildren = false
        clipToPadding = false
        layoutManager = dataManager
        isNestedScrollingEnabled = false
        adapter = cellsAdapter
        setupRecyclerView()
    }

    /**
     * Задает данные таблице для отображения
     *
     * @param columns количество столбцов таблицы
     * @param cells данные ячеек
     */
    fun setCells(columns: Int, cells: List<Any?>) {
        cellsAdapter.setItems(cells)
        if (spanCount != columns) {
            spanCount = columns
            layoutManager = dataManager
        }
        // With 5 cells in 2 columns the remainder is 1, so the item at the adapter's
        // lastPosition() spans both columns; with 4 cells the remainder is 0 and every item spans
        // 1.
        val hasEmptyItem = cells.size % columns != 0
        dataManager.spanSizeLookup = object :
            GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == cellsAdapter.lastPosition() && hasEmptyItem) {
                    columns
                } else 1
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removed again on detach, so repeated attach cycles do not stack the same decoration
        // twice.
        addItemDecoration(decorator)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeItemDecoration(decorator)
    }

    // Пересоздает менеджер, если изменилось количество столбцов
    private val dataManager: GridLayoutManager
        get() = if (gridManager.spanCount != spanCount) {
            GridLayoutManager(context, spanCount).also { gridManager = it }
        } else {
            gridManager
        }

    private companion object {
        private const val DEFAULT_SPAN_COUNT = 2
    }
}
