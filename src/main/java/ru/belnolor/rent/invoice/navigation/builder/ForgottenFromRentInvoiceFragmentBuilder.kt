/*
 * Builds the forgotten-things root fragment from its start params, for opening from the receipt.
 */
package ru.belnolor.rent.invoice.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.forgotten.navigation.ForgottenRootStartParams

interface ForgottenFromRentInvoiceFragmentBuilder {
    fun createFragment(params: ForgottenRootStartParams): Fragment
}
