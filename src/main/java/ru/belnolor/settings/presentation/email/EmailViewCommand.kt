/*
 * One-shot commands the email view model sends to the screen: show a toast, show or hide the
 * keyboard, or go back.
 */
package ru.belnolor.settings.presentation.email

import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData

internal sealed class EmailViewCommand {

    data class ShowToast(val uiData: ToastNotificationUiData) : EmailViewCommand()

    data class ToggleKeyboard(val isVisible: Boolean) : EmailViewCommand()
    data object Back : EmailViewCommand()


}
