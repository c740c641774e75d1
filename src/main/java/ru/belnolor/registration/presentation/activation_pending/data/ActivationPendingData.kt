/*
 * Pairs bank cards info with the active promocode string for list rows.
 */
package ru.belnolor.registration.presentation.activation_pending.data

import ru.belnolor.bank_cards.domain.entity.BankCardsInfo

internal data class ActivationPendingData(
    val cardsInfo: BankCardsInfo,
    val activePromocode: String,
)
