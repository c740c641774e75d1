/*
 * Renders the promised-payment stub item in a list. The delegate claims only items of type
 * PromisedPaymentStubUiData and creates holders that inflate view_promised_payment_stub. On each
 * bind, the holder shows or hides its loader view according to the data's loader flag.
 */
package ru.belnolor.wallet.ui.promised_payment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.wallet.R
import ru.belnolor.wallet.databinding.ViewPromisedPaymentStubBinding
import ru.belnolor.wallet.presentation.promised_payment.data.PromisedPaymentStubUiData

class PromisedPaymentStubViewDelegate : AdapterDelegate {
    override fun createViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(parent)

    /**
     * Items are matched by runtime type, so any other UiData goes to a different delegate.
     */
    override fun isForViewType(item: UiData): Boolean =
        item is PromisedPaymentStubUiData

    class ViewHolder(parent: ViewGroup) :
        TypedViewHolder<PromisedPaymentStubUiData>(parent, R.layout.view_promised_payment_stub) {

        /**
         * The binding is created lazily from the holder's itemView on first access and is reused
         * on later binds of the same holder.
         */
        private val viewBinding by LazyViewBindingProperty { holder: RecyclerView.ViewHolder ->
            ViewPromisedPaymentStubBinding.bind(holder.itemView)
        }

        override fun bind(data: PromisedPaymentStubUiData) {
            viewBinding.loader.setVisible(data.loader)
        }
    }

}
