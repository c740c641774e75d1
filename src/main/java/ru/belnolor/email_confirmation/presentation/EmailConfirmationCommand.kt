/*
 * One-off commands the email confirmation screen sends to its view: show an error paired with an
 * action callback, show a toast, or show or hide the keyboard.
 */
package ru.belnolor.email_confirmation.presentation

import ru.belnolor.components.error.UiError
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData

internal sealed interface EmailConfirmationCommand {
    /**
     * onActionClick is the callback handed along with the error data.
     */
    data class ShowError(
        val errorUiData: UiError,
        val onActionClick: OnClick
    ) : EmailConfirmationCommand

    data class ShowToast(
        val uiData: ToastNotificationUiData
    ) : EmailConfirmationCommand

    data class ToggleKeyboard(
        val isVisible: Boolean
    ) : EmailConfirmationCommand
}
