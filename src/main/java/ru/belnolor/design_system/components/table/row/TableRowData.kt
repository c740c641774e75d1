package ru.belnolor.design_system.components.table.row

/**
 * Данные ячейки таблицы, которая прокручивается
 *
 * @property cells полученные данные ячеек таблицы
 */
data class TableRowData(
    val cells: List<Any?>?
)
