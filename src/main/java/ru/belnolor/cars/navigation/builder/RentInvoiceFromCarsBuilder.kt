/*
 * Builds the unpaid invoice Fragment from the RentInvoiceStartParams that OverlayPath.Invoice
 * carries.
 */
package ru.belnolor.cars.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams

/**
 * Builds the unpaid invoice overlay.
 */
interface RentInvoiceFromCarsBuilder {
    fun createFragment(params: RentInvoiceStartParams): Fragment
}
