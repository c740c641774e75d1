package ru.belnolor.bank_cards.domain.entity

/**
 * The acquirer's page for adding a card: open startUrl, and the flow is over once stopUrl loads.
 */
data class BankCardAddMeta(
    val startUrl: String,
    val stopUrl: String,
)
