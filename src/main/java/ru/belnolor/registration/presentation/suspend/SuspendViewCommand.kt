/*
 * One-shot commands from SuspendViewModel; ShowError pairs a mapped error with a callback for its
 * actions.
 */
package ru.belnolor.registration.presentation.suspend

import ru.belnolor.components.error.UiError

sealed class SuspendViewCommand {

    data class ShowError(val uiError: UiError, val onActionClick: (actionId: String?) -> Unit) : SuspendViewCommand()
}
