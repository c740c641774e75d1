package ru.belnolor.bank_cards.presentation.payment_methods.list

import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData

sealed class PaymentMethodsViewCommand {
    /**
     * primaryButtonClick gets the id of the dialog action clicked; secondaryButtonClick gets the
     * dismissing click, null when the dialog was closed without one.
     */
    data class ShowError(
        val message: UiError,
        val primaryButtonClick: (String?) -> Unit,
        val secondaryButtonClick: (ClickData?) -> Unit,
    ) : PaymentMethodsViewCommand()
}
