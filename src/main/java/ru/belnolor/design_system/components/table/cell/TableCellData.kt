package ru.belnolor.design_system.components.table.cell

import ru.belnolor.design_system.data.text.ComponentText

/**
 * A cell holds either two nullable texts or Empty, which hides both views.
 */
sealed class TableCellData {
    /**
     * @param title Main cell text
     * @param subtitle Cell's hint text
     */
    data class Data(
        val title: ComponentText?,
        val subtitle: ComponentText?,
    ) : TableCellData()

    object Empty : TableCellData()
}
