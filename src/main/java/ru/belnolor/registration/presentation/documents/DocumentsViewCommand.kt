/*
 * One-shot screen commands; ShowError pairs a mapped error with a callback that receives the
 * chosen action id.
 */
package ru.belnolor.registration.presentation.documents

import ru.belnolor.components.error.UiError

internal sealed class DocumentsViewCommand {

    data class ShowError(
        val uiError: UiError,
        val onActionClick: (String?) -> Unit
    ) : DocumentsViewCommand()
}
