/*
 * One-shot commands for the subscriptions screen: close it, or show an error whose chosen action
 * goes to a callback.
 */
package ru.belnolor.settings.presentation.subscriptions

import ru.belnolor.components.error.UiError

sealed class SubscriptionsViewCommand {
    object Exit : SubscriptionsViewCommand()

    data class ShowError(
        val uiError: UiError,
        val onActionClick: (action: String) -> Unit
    ) : SubscriptionsViewCommand()
}
