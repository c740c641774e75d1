package ru.belnolor.design_system.components.table.row

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Данные ячейки таблицы, которая прокручивается
 *
 * @property cells полученные данные ячеек таблицы
 */
data class TableRowData(
    val cells: List<Any?>?
) : UiData
