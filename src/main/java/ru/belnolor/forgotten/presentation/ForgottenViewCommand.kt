/*
 * One-shot commands to the view: show a toast, or show or hide the keyboard.
 */
package ru.belnolor.forgotten.presentation

import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData

sealed class ForgottenViewCommand {
    data class ShowToast(val data: ToastNotificationUiData) : ForgottenViewCommand()
    data class ToggleKeyboard(val areaId: String?, val show: Boolean) : ForgottenViewCommand()
}
