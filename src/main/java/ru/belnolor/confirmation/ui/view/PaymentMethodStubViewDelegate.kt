/*
 * Adapter delegate that claims PaymentMethodsStubUiData items and inflates
 * item_payment_method_stub for them.
 */
package ru.belnolor.confirmation.ui.view

import android.view.ViewGroup
import ru.belnolor.confirmation.R
import ru.belnolor.confirmation.presentation.data.PaymentMethodsStubUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class PaymentMethodStubViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is PaymentMethodsStubUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.item_payment_method_stub) {
        // Nothing is bound, so every stub item shows the same layout content and a recycled holder
        // needs no reset.
        override fun bind(data: UiData)  = Unit
    }
}
