/*
 * One builder serves both the rent-invoice and rents-history interfaces: each request, whichever
 * interface it comes through, gets ForgottenRootFragment.newInstance with the
 * ForgottenRootStartParams forwarded unchanged.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.forgotten.navigation.ForgottenRootStartParams
import ru.belnolor.forgotten.ui.ForgottenRootFragment
import ru.belnolor.rent.invoice.navigation.builder.ForgottenFromRentInvoiceFragmentBuilder
import ru.belnolor.rents_history.navigation.builder.ForgottenFromRentsHistoryFragmentBuilder

class ForgottenFragmentBuilder : ForgottenFromRentInvoiceFragmentBuilder, ForgottenFromRentsHistoryFragmentBuilder {

  override fun createFragment(params: ForgottenRootStartParams): Fragment {
    return ForgottenRootFragment.newInstance(params)
  }
}
