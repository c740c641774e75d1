/*
 * Lists one-off commands for the view to run, as opposed to persistent state, and several of them
 * carry callbacks that return the user's choice to the sender.
 */
package ru.belnolor.confirmation.presentation

import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.error.UiError
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.util.android.utils.recycler.ClickData

sealed class ConfirmationViewCommand {

    data class ShowDialog(
        val data: TitledDialogUiData,
        val clickAction: ((button: ClickData) -> Unit)?
    ) : ConfirmationViewCommand()

    data class RequestPermission(val permission: String) : ConfirmationViewCommand()

    /**
     * onActionClick receives the id of the error action that the user tapped.
     */
    data class ShowError(
        val uiError: UiError,
        val onActionClick: (actionId: String) -> Unit
    ) : ConfirmationViewCommand()

    data class ShowToast(
        val data: ToastNotificationUiData
    ) : ConfirmationViewCommand()

}
