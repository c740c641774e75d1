/*
 * Hosts the rent invoice sheet in a container. createIntent puts the start params into the intent.
 * On first creation, withParams reads them back, and the container's fragment is replaced with
 * RentInvoiceFragment, which gets the same params as its arguments.
 */
package ru.belnolor.rent.invoice.ui

import android.content.Context
import android.content.Intent
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.belnolor_core.ui.DeliHostActivity
import ru.belnolor.rent.invoice.R
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams
import ru.belnolor.util.android.extensions.replaceFragmentOfClass

class RentInvoiceHostActivity : DeliHostActivity() {

    /**
     * Runs only on the initial create, so a recreated activity keeps its restored fragment instead
     * of replacing it.
     */
    override fun onInitialCreate() {
        super.onInitialCreate()

        withParams<RentInvoiceStartParams> { params ->
            supportFragmentManager.replaceFragmentOfClass(
                R.id.fragment_container,
                RentInvoiceFragment::class,
                params.paramsToBundle()
            )
        }
    }

    companion object {

        fun createIntent(context: Context, params: RentInvoiceStartParams): Intent {
            return Intent(context, RentInvoiceHostActivity::class.java).putParams(params)
        }
    }
}
