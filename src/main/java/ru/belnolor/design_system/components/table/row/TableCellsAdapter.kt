/*
 * A cell adapter built on a single TableCellViewDelegate.
 */
package ru.belnolor.design_system.components.table.row

import ru.belnolor.design_system.components.table.cell.delegate.TableCellViewDelegate
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.UiData

/** Adapter of a table row's cells. */
class TableCellsAdapter : RecyclerAdapterDelegated(TableCellViewDelegate()) {

    /**
     * Entries that are not UiData, nulls included, are dropped rather than shown as empty cells.
     */
    fun setItems(cells: List<Any?>) = replaceItems(cells.filterIsInstance<UiData>())

    fun lastPosition() = getLastPosition()
}
