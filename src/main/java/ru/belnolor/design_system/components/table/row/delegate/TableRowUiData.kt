package ru.belnolor.design_system.components.table.row.delegate

import ru.belnolor.design_system.components.table.row.TableRowData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Данные ячейки таблицы, которая прокручивается
 *
 * @property countColumns количество столбцов таблицы
 * @property tableRowData полученные данные ячеек таблицы
 */
data class TableRowUiData(
    val countColumns: Int,
    val tableRowData: TableRowData,
) : UiData
