/*
 * Defines one-shot screen commands: a titled dialog carrying its click handler, or an error whose
 * action callback receives an optional action id.
 */
package ru.belnolor.registration.presentation.documents_list

import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.components.data.ui.TitledDialogUiData

internal sealed class RegistrationDocumentsViewCommand {

    data class ShowDialog(
        val uiData: TitledDialogUiData,
        val clickAction: (ClickData) -> Unit
    ) : RegistrationDocumentsViewCommand()

    data class ShowError(
        val uiError: UiError,
        val onActionClick: (String?) -> Unit
    ) : RegistrationDocumentsViewCommand()
}
