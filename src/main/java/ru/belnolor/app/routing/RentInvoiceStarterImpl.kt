/*
 * Lets rents history open a rent invoice: the given params go into the intent that
 * RentInvoiceHostActivity.createIntent builds, and the context starts it.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.rent.invoice.ui.RentInvoiceHostActivity
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams
import ru.belnolor.rents_history.navigation.starter.RentInvoiceFromRentsHistoryStarter

class RentInvoiceStarterImpl : RentInvoiceFromRentsHistoryStarter {

    override fun startRentInvoice(context: Context, params: RentInvoiceStartParams) {
        context.startActivity(RentInvoiceHostActivity.createIntent(context, params))
    }

}
