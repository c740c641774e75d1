/*
 * These are one-off commands for the logout screen, and ShowError pairs a UI error with its
 * action-click callback.
 */
package ru.belnolor.logout.presentation

import ru.belnolor.components.error.UiError

sealed class LogoutViewCommand {
    data class ShowError(
        val uiError: UiError,
        val onActionClick: (String?) -> Unit
    ) : LogoutViewCommand()
}
