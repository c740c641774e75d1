/*
 * Returns RentInvoiceFragment.newInstance for the given params; the params type comes from the
 * rent_invoice package and the fragment from rent.invoice, and the params are passed through
 * unchanged.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.cars.navigation.builder.RentInvoiceFromCarsBuilder
import ru.belnolor.rent.invoice.ui.RentInvoiceFragment
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams

class RentInvoiceBuilder : RentInvoiceFromCarsBuilder {
  override fun createFragment(params: RentInvoiceStartParams): Fragment {
    return RentInvoiceFragment.newInstance(params)
  }
}
