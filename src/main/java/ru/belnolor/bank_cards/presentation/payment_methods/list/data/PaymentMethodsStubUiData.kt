/*
 * Stub list item that shows either a loader or an error state.
 */
package ru.belnolor.bank_cards.presentation.payment_methods.list.data

import ru.belnolor.util.android.utils.recycler.UiData

internal data class PaymentMethodsStubUiData(val loader: Boolean) : UiData {
    override val itemId: String = "id_payment_methods_stub"
}
