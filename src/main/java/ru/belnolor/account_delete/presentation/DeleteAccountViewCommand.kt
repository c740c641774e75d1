/*
 * Defines the one-off commands the account-deletion view model sends to its screen: show or hide a
 * titled dialog, or show an error with an action callback.
 */
package ru.belnolor.account_delete.presentation

import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData

internal sealed class DeleteAccountViewCommand {

    /**
     * The dismiss callback may receive null ClickData, while the click callback always gets a
     * value.
     */
    data class ShowDialog(
        val data: TitledDialogUiData,
        val clickAction: (ClickData) -> Unit,
        val dismissAction: (ClickData?) -> Unit
    ) : DeleteAccountViewCommand()

    data object HideDialog : DeleteAccountViewCommand()

    data class ShowError(
        val uiError: UiError,
        val onActionClick: (String?) -> Unit
    ) : DeleteAccountViewCommand()
}
