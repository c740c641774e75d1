/*
 * Serializable start arguments pairing a payment method stage and optional analytics value with a
 * required destination screen.
 */
package ru.belnolor.bank_cards.navigation.params

import java.io.Serializable

import ru.belnolor.bank_cards.domain.entity.PaymentMethodStage

data class PaymentMethodsStartParams(
    val stage: PaymentMethodStage,
    val analyticsSectionParameter: String? = null,
    val destination: Destination,
) : Serializable {
    /**
     * Closed set of two start screens, each a serializable singleton object.
     */
    sealed class Destination : Serializable {
        data object PaymentMethods : Destination()

        data object CardAdd : Destination()
    }
}
