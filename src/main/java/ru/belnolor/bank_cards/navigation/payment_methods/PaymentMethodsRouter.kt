/*
 * Transitions the payment methods sheet can request: editing one card, opening the payment methods
 * list with new params, and opening SberPay.
 */
package ru.belnolor.bank_cards.navigation.payment_methods

import ru.belnolor.bank_cards.navigation.params.PaymentCardEditStartParams
import ru.belnolor.bank_cards.navigation.params.PaymentMethodsStartParams
import ru.belnolor.sberpay.navigation.SberPayStartParams

/**
 * Navigation inside the payment methods sheet.
 */
interface PaymentMethodsRouter {

    fun openCardEdit(params: PaymentCardEditStartParams)

    fun openPaymentMethods(params: PaymentMethodsStartParams)

    fun openSberPay(params: SberPayStartParams)
}
