/*
 * Renders a placeholder row for the rent invoice list. The adapter uses this delegate for items
 * that are RentInvoiceStubUiData and inflates view_rent_invoice_stub. Each bind sets the loader
 * view from the item's loader flag.
 */
package ru.belnolor.rent.invoice.ui.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.rent.invoice.R
import ru.belnolor.rent.invoice.databinding.ViewRentInvoiceStubBinding
import ru.belnolor.rent.invoice.presentation.data.RentInvoiceStubUiData
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class RentInvoiceStubViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is RentInvoiceStubUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_rent_invoice_stub) {

        private val viewBinding by viewBinding(ViewRentInvoiceStubBinding::bind)

        override fun bind(data: UiData) {
            // This smart cast depends on isForViewType having accepted the item. Any other UiData
            // subtype reaching bind would throw ClassCastException.
            data as RentInvoiceStubUiData

            with(viewBinding) {
                loaderView.setVisible(data.loader)
            }
        }
    }
}
