package ru.belnolor.bank_cards.domain.entity

/**
 * What the card edit sheet asks the payment methods list to do with a card.
 */
sealed class PaymentCardEditAction(open val cardId: String) {
    data class SetMain(override val cardId: String) : PaymentCardEditAction(cardId)
    data class Delete(override val cardId: String) : PaymentCardEditAction(cardId)
}
