/*
 * Commands for the payment details view, either an error with an action callback or a toast
 * notification.
 */
package ru.belnolor.rents_history.presentation.payment_details

import ru.belnolor.components.error.UiError
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData

sealed class HistoryPaymentDetailsViewCommand {

    /**
     * Because onActionClick is a lambda, two ShowError values compare equal only when they share
     * that same function object.
     */
    data class ShowError(val uiError: UiError, val onActionClick: (String?) -> Unit) : HistoryPaymentDetailsViewCommand()

    data class ShowToast(val data: ToastNotificationUiData) : HistoryPaymentDetailsViewCommand()
}
