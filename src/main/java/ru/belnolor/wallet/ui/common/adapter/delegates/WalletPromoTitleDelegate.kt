/*
 * Renders a section heading in the wallet list. The delegate claims WalletPromoTitleUiData,
 * inflates item_promo_block_title, and bind writes the item's title into the single title text
 * view.
 */
package ru.belnolor.wallet.ui.common.adapter.delegates

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.wallet.R
import ru.belnolor.wallet.databinding.ItemPromoBlockTitleBinding
import ru.belnolor.wallet.presentation.common.data.WalletPromoTitleUiData

class WalletPromoTitleDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is WalletPromoTitleUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.item_promo_block_title) {

        private val viewBinding: ItemPromoBlockTitleBinding by viewBinding(ItemPromoBlockTitleBinding::bind)

        override fun bind(data: UiData) {
            // The cast depends on isForViewType having matched this type. The holder sets no click
            // listener, so the title is display-only.
            data as WalletPromoTitleUiData
            viewBinding.titleText.applyText(data.title)
        }
    }
}
