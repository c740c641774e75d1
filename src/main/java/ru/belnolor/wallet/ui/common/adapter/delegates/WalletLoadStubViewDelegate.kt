/*
 * Shows the wallet loading stub. The delegate claims WalletLoadStubUiData, inflates
 * view_wallet_load_stub, and on each bind sets the loading indicator's visibility from the data's
 * isLoading flag.
 */
package ru.belnolor.wallet.ui.common.adapter.delegates

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.util.android.extensions.showIf
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.wallet.R
import ru.belnolor.wallet.databinding.ViewWalletLoadStubBinding
import ru.belnolor.wallet.presentation.common.data.WalletLoadStubUiData

class WalletLoadStubViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is WalletLoadStubUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_wallet_load_stub) {

        private val viewBinding: ViewWalletLoadStubBinding by viewBinding(ViewWalletLoadStubBinding::bind)

        override fun bind(data: UiData) {
            data as WalletLoadStubUiData
            // Set from isLoading on every bind, so the indicator follows the current item rather
            // than whatever the reused holder showed before.
            viewBinding.loadingIndicator.showIf(data.isLoading)
        }
    }
}
