/*
 * The card edit sheet's start data: the bank card it acts on.
 */
package ru.belnolor.bank_cards.navigation.params

import java.io.Serializable
import ru.belnolor.bank_cards.domain.entity.PaymentMethodPayloadParams

data class PaymentCardEditStartParams(
    val card: PaymentMethodPayloadParams.BankCard,
) : Serializable
