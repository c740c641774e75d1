/*
 * One-off commands from the subscriptions root screen to its view: show an error with callbacks
 * for its OK action and dismissal, or show a toast.
 */
package ru.belnolor.account_subscriptions.presentation.root

import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData

sealed class SubscriptionsRootViewCommand {

    data class ShowError(
        val uiError: UiError,
        val onActionOkClick: (UiBlockAction.Ok) -> Unit,
        val dismissAction: (ClickData?) -> Unit
    ) : SubscriptionsRootViewCommand()

    data class ShowToast(
        val data: ToastNotificationUiData
    ) : SubscriptionsRootViewCommand()
}
