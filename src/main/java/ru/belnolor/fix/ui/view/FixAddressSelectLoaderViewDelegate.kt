/*
 * Draws the sheet's loader row. It claims only the loader data object and inflates a fixed layout
 * that takes no data.
 */
package ru.belnolor.fix.ui.view

import android.view.ViewGroup
import ru.belnolor.fix.R
import ru.belnolor.fix.presentation.data.FixAddressSelectLoaderUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/** The sheet's loading row while the price is calculated. */
class FixAddressSelectLoaderViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is FixAddressSelectLoaderUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.fix_address_select_loader) {
        // The row shows nothing from its data, so binding does no work.
        override fun bind(data: UiData) {}
    }
}
