/*
 * Commands sent to the screen; showing an error carries an action callback and an optional dismiss
 * callback.
 */
package ru.belnolor.wallet_history.presentation

import ru.belnolor.components.error.UiError

sealed class WalletHistoryViewCommand {

    data class ShowError(
        val uiError: UiError,
        val onActionClick: (UiError) -> Unit,
        val onDismissClick: ((UiError) -> Unit)?
    ) : WalletHistoryViewCommand()
}
