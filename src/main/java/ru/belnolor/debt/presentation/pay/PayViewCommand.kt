/*
 * Defines the one-off commands the payment screen sends to its view, currently only an error with
 * its action callbacks.
 */
package ru.belnolor.debt.presentation.pay

import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData

sealed class PayViewCommand {

    data class ShowError(
        val uiError: UiError,
        val onActionClick: (actionId: String?) -> Unit,
        val onDismissAction: (ClickData?) -> Unit,
    ) : PayViewCommand()
}
