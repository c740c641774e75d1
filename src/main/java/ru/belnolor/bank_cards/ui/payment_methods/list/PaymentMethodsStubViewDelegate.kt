/*
 * Draws the placeholder rows of the payment methods list. The delegate accepts only
 * PaymentMethodsStubUiData and inflates R.layout.e, and each bind passes the item's loader value
 * to the stub loader view.
 */
package ru.belnolor.bank_cards.ui.payment_methods.list

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.bank_cards.R
import ru.belnolor.bank_cards.databinding.ViewPaymentMethodStubBinding
import ru.belnolor.bank_cards.presentation.payment_methods.list.data.PaymentMethodsStubUiData
import ru.belnolor.util.android.extensions.setLoading
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class PaymentMethodsStubViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is PaymentMethodsStubUiData
    }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        return ViewHolder(parent)
    }

    class ViewHolder(
            parent: ViewGroup
    ) : BaseViewHolder(parent, R.layout.e) {

        /**
         * The binding is made from itemView on first access and then kept for later binds.
         */
        private val viewBinding by LazyViewBindingProperty { holder: RecyclerView.ViewHolder ->
            ViewPaymentMethodStubBinding.bind(holder.itemView)
        }

        override fun bind(data: UiData) {
            // isForViewType sends only PaymentMethodsStubUiData here, and any other type would
            // throw ClassCastException at this cast.
            data as PaymentMethodsStubUiData
            viewBinding.stubLoader.setLoading(data.loader)
        }
    }
}
