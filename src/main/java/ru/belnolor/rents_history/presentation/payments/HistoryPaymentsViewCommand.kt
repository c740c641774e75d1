/*
 * One-off commands the payments screen sends to its view: show an error with a click callback
 * taking an optional argument, or show a toast.
 */
package ru.belnolor.rents_history.presentation.payments

import ru.belnolor.components.error.UiError
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData

sealed class HistoryPaymentsViewCommand {

    data class ShowError(
        val uiError: UiError,
        val onActionClick: (Any?) -> Unit,
    ) : HistoryPaymentsViewCommand()

    data class ShowToast(
        val data: ToastNotificationUiData,
    ) : HistoryPaymentsViewCommand()

}
