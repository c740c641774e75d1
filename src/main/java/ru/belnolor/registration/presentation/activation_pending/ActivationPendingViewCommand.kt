/*
 * Commands for the activation-pending view. ShowError carries the error, its action callback and
 * an optional dismiss callback.
 */
package ru.belnolor.registration.presentation.activation_pending

import ru.belnolor.components.error.UiError

sealed class ActivationPendingViewCommand {
    data class ShowError(
        val uiError: UiError,
        val onActionClick: (UiError) -> Unit,
        val onDismissClick: ((UiError) -> Unit)? = null,
    ) : ActivationPendingViewCommand()
}
