package ru.belnolor.rents_history.navigation.starter

import android.content.Context
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams

/** Opens a trip's receipt from the trips history. */
interface RentInvoiceFromRentsHistoryStarter {
    fun startRentInvoice(context: Context, params: RentInvoiceStartParams)
}
