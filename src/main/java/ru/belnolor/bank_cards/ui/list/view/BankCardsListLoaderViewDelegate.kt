/*
 * Renders the loader row of the bank cards list: the delegate accepts only
 * BankCardsListLoaderUiData and inflates R.layout.d into a holder whose bind does nothing.
 */
package ru.belnolor.bank_cards.ui.list.view

import android.view.ViewGroup
import ru.belnolor.bank_cards.R
import ru.belnolor.bank_cards.presentation.list.data.BankCardsListLoaderUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class BankCardsListLoaderViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is BankCardsListLoaderUiData
    }

    override fun createViewHolder(
        parent: ViewGroup
    ): BaseViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(
        parent: ViewGroup
    ) : BaseViewHolder(parent, R.layout.d) {

        /**
         * Left empty, so the row looks the same whatever the bound UiData instance holds.
         */
        override fun bind(data: UiData) {
        }
    }
}
