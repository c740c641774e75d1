/*
 * Adapter delegate that claims TableRowUiData items and binds each to a scrollable table row view.
 * The holder keeps at most countColumns of the item's cells, maps them through a shared
 * TableMapper and passes them with the column count to the row's setCells. When there is nothing
 * to show, it only hides the row.
 */
package ru.belnolor.design_system.components.table.row.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.table.mapper.TableMapper
import ru.belnolor.design_system.databinding.ViewDelegateTableRowBinding
import ru.belnolor.util.android.extensions.invisible
import ru.belnolor.util.android.extensions.visible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Делегат отображения ячейки таблицы, которая прокручивается
 */
class TableRowViewDelegate : AdapterDelegate {

    private val mapper by lazy { TableMapper() }

    override fun isForViewType(uiData: UiData) = uiData is TableRowUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_delegate_table_row) {

        private val binding by viewBinding(ViewDelegateTableRowBinding::bind)

        override fun bind(data: UiData) {
            data as TableRowUiData
            binding.run {
                tableRow.apply {
                    // Null or empty cells, or a null result from take, make the row invisible
                    // instead of binding it.
                    data.tableRowData.cells
                        ?.takeUnless { it.isEmpty() }
                        ?.take(data.countColumns)
                        ?.let {
                            visible()
                            // With 2 cells against 3 columns the remainder is not zero, so
                            // setCells makes the last cell span all 3 columns.
                            setCells(
                                columns = data.countColumns,
                                cells = mapper.mapCells(it)
                            )
                        } ?: invisible()
                }
            }
        }
    }
}
