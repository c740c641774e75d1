/*
 * Holds a table's style, its column limit (two by default) and its rows as list items.
 */
package ru.belnolor.design_system.components.table

import ru.belnolor.util.android.utils.recycler.UiData

data class TableData(
    val style: TableStyle = TableStyle.getDefault(),
    val maxCountColumns: Int = 2,
    val rows: List<UiData>,
)
