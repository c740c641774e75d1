package ru.belnolor.bank_cards.navigation

import ru.belnolor.bank_cards.navigation.params.PaymentMethodsStartParams

/**
 * Opens payment methods from other features; most of them call it [start].
 */
interface PaymentMethodsFeatureRouter {

    fun openPaymentMethods(params: PaymentMethodsStartParams)

    fun start(params: PaymentMethodsStartParams) = openPaymentMethods(params)
}
