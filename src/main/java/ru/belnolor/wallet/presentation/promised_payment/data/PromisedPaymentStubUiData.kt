/*
 * Row model for the promised-payment placeholder: loader marks loading, and every instance shares
 * one fixed itemId.
 */
package ru.belnolor.wallet.presentation.promised_payment.data

import ru.belnolor.util.android.utils.recycler.UiData

data class PromisedPaymentStubUiData(
    val loader: Boolean,
) : UiData {

    override val itemId: String get() {
        return ID
    }

    private companion object {
        private const val ID = "id_promised_payment_stub"
    }
}
