/*
 * Closed set of view commands: Exit carries no data, and ShowError pairs a UiError with a String
 * callback.
 */
package ru.belnolor.constructor.presentation

import ru.belnolor.components.error.UiError

sealed class ConstructorViewCommand {
    object Exit : ConstructorViewCommand()
    data class ShowError(
        val uiError: UiError,
        val onActionClick: (String) -> Unit
    ) : ConstructorViewCommand()
}
