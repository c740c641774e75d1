/*
 * One-off commands sent to the promised-payment view; ShowToast carries the data for the toast it
 * shows.
 */
package ru.belnolor.wallet.presentation.promised_payment

import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData

sealed class PromisedPaymentViewCommand {
    data class ShowToast(val data: ToastNotificationUiData) : PromisedPaymentViewCommand()
}
