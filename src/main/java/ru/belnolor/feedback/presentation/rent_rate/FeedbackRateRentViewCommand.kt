/*
 * Commands for the rate-rent view: show a toast, show an error with callbacks, or toggle the
 * keyboard.
 */
package ru.belnolor.feedback.presentation.rent_rate

import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData

sealed class FeedbackRateRentViewCommand {
    data class ShowToast(val uiData: ToastNotificationUiData) : FeedbackRateRentViewCommand()

    /**
     * This holds lambdas, so equality compares callback references. Two errors with the same
     * UiError but new lambdas are unequal.
     */
    data class ShowError(
        val uiError: UiError,
        val onActionClick: (String?) -> Unit,
        val onDismissAction: (ClickData?) -> Unit
    ) : FeedbackRateRentViewCommand()

    data class ToggleKeyboard(val areaId: String?, val show: Boolean) : FeedbackRateRentViewCommand()
}
