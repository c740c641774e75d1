package ru.belnolor.design_system.components.table.mapper

import ru.belnolor.design_system.components.table.cell.TableCellData
import ru.belnolor.design_system.components.table.cell.delegate.TableCellUiData
import ru.belnolor.design_system.components.table.row.TableRowData
import ru.belnolor.design_system.components.table.row.delegate.TableRowUiData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Turns table rows and cells into the items of the table's and rows' adapters.
 */
class TableMapper {

    /** Every row gets [columns] columns. */
    fun mapRows(columns: Int, rows: List<UiData>): List<UiData> =
        rows.filterIsInstance<TableRowData>().map { TableRowUiData(columns, it) }

    /** A cell that holds no [TableCellData] is shown as [TableCellData.Empty]. */
    fun mapCells(cells: List<Any?>): List<UiData> =
        cells.map { TableCellUiData(it as? TableCellData ?: TableCellData.Empty) }
}
