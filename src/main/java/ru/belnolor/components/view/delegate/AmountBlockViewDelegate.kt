/*
 * Adapter delegate for AmountBlockUiData items: the holder inflates view_ui_block_amount, reaches
 * it through a lazily created binding and fills amountText with the item's text parsed from HTML
 * into styled spans.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.AmountBlockUiData
import ru.belnolor.components.databinding.ViewUiBlockAmountBinding
import ru.belnolor.util.android.extensions.htmlToSpanned
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class AmountBlockViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is AmountBlockUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_ui_block_amount) {

        /**
         * The binding is built on first access from itemView, so it wraps the layout inflated by
         * the BaseViewHolder constructor.
         */
        private val viewBinding: ViewUiBlockAmountBinding by viewBinding {
            ViewUiBlockAmountBinding.bind(it.itemView)
        }

        override fun bind(data: UiData) {
            // The cast throws ClassCastException for any other data; isForViewType admits only
            // AmountBlockUiData to this delegate.
            data as AmountBlockUiData

            viewBinding.amountText.text = data.text.htmlToSpanned()
        }
    }
}
