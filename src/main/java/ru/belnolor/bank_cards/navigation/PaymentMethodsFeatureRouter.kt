package ru.belnolor.bank_cards.navigation

import ru.belnolor.bank_cards.navigation.params.PaymentMethodsStartParams

/**
 * Opens payment methods from other features.
 */
interface PaymentMethodsFeatureRouter {
    fun start(params: PaymentMethodsStartParams)
}
