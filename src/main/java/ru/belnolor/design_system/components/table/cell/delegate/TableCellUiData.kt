/*
 * Wraps one TableCellData as an item for a table row's adapter.
 */
package ru.belnolor.design_system.components.table.cell.delegate

import ru.belnolor.design_system.components.table.cell.TableCellData
import ru.belnolor.util.android.utils.recycler.UiData

data class TableCellUiData(
    val tableCellData: TableCellData,
) : UiData
