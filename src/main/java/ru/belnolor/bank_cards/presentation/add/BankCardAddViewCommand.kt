/*
 * Commands for the card-add view: start a payment with start and stop URLs, or show an error with
 * its action callback.
 */
package ru.belnolor.bank_cards.presentation.add

import ru.belnolor.components.error.UiError

sealed class BankCardAddViewCommand {
    data class StartPayment(
        val startUrl: String,
        val stopUrl: String,
    ) : BankCardAddViewCommand()

    data class ShowError(
        val uiError: UiError,
        val onActionClick: (String?) -> Unit,
    ) : BankCardAddViewCommand()
}
