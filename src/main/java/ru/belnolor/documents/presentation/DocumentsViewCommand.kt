/*
 * Commands for the documents view; ShowError carries a UiError and a callback taking a nullable
 * String.
 */
package ru.belnolor.documents.presentation

import ru.belnolor.components.error.UiError

sealed class DocumentsViewCommand {
    data class ShowError(val uiError: UiError, val onActionClick: (String?) -> Unit) : DocumentsViewCommand()
}
