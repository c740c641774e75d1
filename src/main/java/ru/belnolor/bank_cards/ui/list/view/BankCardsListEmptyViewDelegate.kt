/*
 * Renders the empty-state row of the bank cards list: the delegate accepts only
 * BankCardsListEmptyUiData and inflates R.layout.c into a holder whose bind does nothing.
 */
package ru.belnolor.bank_cards.ui.list.view

import android.view.ViewGroup
import ru.belnolor.bank_cards.R
import ru.belnolor.bank_cards.presentation.list.data.BankCardsListEmptyUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class BankCardsListEmptyViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is BankCardsListEmptyUiData
    }

    override fun createViewHolder(
            parent: ViewGroup
    ): BaseViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(
            parent: ViewGroup
    ) : BaseViewHolder(parent, R.layout.c) {

        /**
         * Left empty, so the row looks the same whatever the bound UiData instance holds.
         */
        override fun bind(data: UiData) {
        }
    }
}
