/*
 * Defines the one-shot commands the SberPay view model sends to its screen: show an error with
 * click and dismiss handlers, or exit.
 */
package ru.belnolor.sberpay.presentation

import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData

internal sealed class SberPayViewCommand {
    data class ShowError(
        val uiError: UiError,
        val clickAction: (actionId: String) -> Unit,
        val onDismissAction: ((ClickData?) -> Unit)?
    ) : SberPayViewCommand()

    object Exit : SberPayViewCommand()
}
