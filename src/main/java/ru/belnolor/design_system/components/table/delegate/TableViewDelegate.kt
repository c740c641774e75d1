/*
 * Adapter delegate that claims TableUiData items and shows each as a whole table. Its holder
 * applies the item's padding to the root view and passes the table data to the table view. It then
 * maps the data's rows using the maximum column count and hands the result to the view as rows.
 */
package ru.belnolor.design_system.components.table.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.table.mapper.TableMapper
import ru.belnolor.design_system.databinding.ViewDelegateTableBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Делегат отображения таблицы в ленте
 */
class TableViewDelegate : AdapterDelegate {

    /**
     * Created on first use and shared by every holder this delegate creates.
     */
    private val mapper by lazy { TableMapper() }

    override fun isForViewType(uiData: UiData) = uiData is TableUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_delegate_table) {

        private val binding by viewBinding(ViewDelegateTableBinding::bind)

        override fun bind(data: UiData) {
            data as TableUiData
            binding.root.applyPadding(data.padding)
            binding.table.apply {
                setData(data.tableData)
                setRows(
                    mapper.mapRows(data.tableData.maxCountColumns, data.tableData.rows)
                )
            }
        }
    }
}
