/*
 * The destinations the bank cards router accepts: screens to show, each with its start data, plus
 * stepping back one screen and finishing the host.
 */
package ru.belnolor.bank_cards.navigation.bank_cards

import ru.belnolor.bank_cards.navigation.params.BankCardsListStartParams
import ru.belnolor.bank_cards.navigation.params.PaymentMethodsStartParams
import ru.belnolor.sberpay.navigation.SberPayStartParams

sealed class BankCardsPath {

    data class List(val needPop: Boolean, val params: BankCardsListStartParams) : BankCardsPath()

    data class Add(val needPop: Boolean) : BankCardsPath()

    data class PaymentMethods(val params: PaymentMethodsStartParams) : BankCardsPath()

    data class SberPay(val params: SberPayStartParams) : BankCardsPath()

    /**
     * Up and Exit carry no data, so each is a single object.
     */
    object Up : BankCardsPath()

    object Exit : BankCardsPath()
}
