/*
 * Adapter delegate that claims TableCellUiData items in a recycler list and binds each one's cell
 * data to a table cell view inflated from its own layout.
 */
package ru.belnolor.design_system.components.table.cell.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegateTableCellBinding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class TableCellViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is TableCellUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_delegate_table_cell) {

        private val binding by viewBinding(ViewDelegateTableCellBinding::bind)

        override fun bind(data: UiData) {
            // Relies on isForViewType having routed only TableCellUiData here; any other item type
            // would throw ClassCastException.
            data as TableCellUiData
            binding.tableCell.setData(data.tableCellData)
        }
    }
}
