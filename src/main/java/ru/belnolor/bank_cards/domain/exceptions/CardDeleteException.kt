/*
 * Throwable carrying a mutable message; instances compare equal by message.
 */
package ru.belnolor.bank_cards.domain.exceptions

data class CardDeleteException(override var message: String? = null) : Throwable()
