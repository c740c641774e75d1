/*
 * One-shot commands the activation view model sends its view: close the sheet, show a toast, or
 * toggle the keyboard.
 */
package ru.belnolor.promocode.presentation.activation

import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData

internal sealed class PromoActivationViewCommand {
    object Back : PromoActivationViewCommand()
    data class ShowToast(val uiData: ToastNotificationUiData) : PromoActivationViewCommand()
    data class ToggleKeyboard(val isVisible: Boolean) : PromoActivationViewCommand()
}
