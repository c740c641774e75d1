/*
 * Builds the SberPay screen's fragment for the bank cards router from SberPay start params.
 */
package ru.belnolor.bank_cards.navigation.bank_cards.builder

import androidx.fragment.app.Fragment
import ru.belnolor.sberpay.navigation.SberPayStartParams

interface SberPayFromBankCardsFragmentBuilder {
    fun createFragment(params: SberPayStartParams): Fragment
}
