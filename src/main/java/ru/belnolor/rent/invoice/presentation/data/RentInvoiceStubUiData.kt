/*
 * Placeholder list item with a loader flag and a constant item id, so it keeps one identity across
 * list updates.
 */
package ru.belnolor.rent.invoice.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

data class RentInvoiceStubUiData(val loader: Boolean) : UiData {

    override val itemId: String get() = "id_rent_invoice_stub"

    private companion object
}
