package ru.belnolor.b2b.presentation.registration

import ru.belnolor.components.error.UiError
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData

sealed class RegisterToB2bViewCommand {
    data class OpenLink(val url: String) : RegisterToB2bViewCommand()

    data class ShowSuccess(val text: ToastNotificationUiData) : RegisterToB2bViewCommand()

    /**
     * [retry] loads the screen again, whatever action id the error dialog reports.
     */
    data class ShowError(
        val errorViewsConfig: UiError,
        val retry: (String?) -> Unit,
    ) : RegisterToB2bViewCommand()
}
