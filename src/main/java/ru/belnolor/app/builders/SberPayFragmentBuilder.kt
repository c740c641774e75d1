/*
 * Gives the bank-cards and registration flows one factory: both interfaces resolve to
 * createFragment, which hands SberPayStartParams to SberPayFragment.newInstance and returns its
 * result as a Fragment.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.bank_cards.navigation.bank_cards.builder.SberPayFromBankCardsFragmentBuilder
import ru.belnolor.registration.navigation.builder.SberPayFromRegistrationFragmentBuilder
import ru.belnolor.sberpay.navigation.SberPayStartParams
import ru.belnolor.sberpay.ui.SberPayFragment

class SberPayFragmentBuilder :
  SberPayFromBankCardsFragmentBuilder,
  SberPayFromRegistrationFragmentBuilder {

  override fun createFragment(params: SberPayStartParams): Fragment {
    return SberPayFragment.newInstance(params)
  }
}
