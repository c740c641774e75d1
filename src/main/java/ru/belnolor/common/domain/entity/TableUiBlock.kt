/*
 * Table block made of rows of cells, where each cell has a title and a subtitle.
 */
package ru.belnolor.common.domain.entity

data class TableUiBlock(val rows: List<Row>) : UiBlock() {
    data class Row(val cells: List<Cell>)
    data class Cell(val title: String, val subtitle: String)
}
