/*
 * Sealed form-view commands: an error carrying a UiError and a nullable-string callback, or a
 * dialog with text and an action label.
 */
package ru.belnolor.registration.presentation.form

import ru.belnolor.components.error.UiError

sealed class FormViewCommand {
    data class ShowError(
            val uiError: UiError,
            val onActionClick: (String?) -> Unit
    ) : FormViewCommand()

    data class ShowErrorDialog(
            val text: String,
            val positiveActionText: String
    ) : FormViewCommand()
}
