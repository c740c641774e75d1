package ru.belnolor.confirmation.domain.entity

import java.io.Serializable
import ru.belnolor.bank_cards.domain.entity.PaymentMethodType

/** What the user changed on the confirmation screen: payment method, booking package, bonuses. */
data class ConfirmationParams(
    val paymentMethodType: PaymentMethodType?,
    val bookingPackageId: String?,
    val bonusUsageEnabled: Boolean?,
) : Serializable
