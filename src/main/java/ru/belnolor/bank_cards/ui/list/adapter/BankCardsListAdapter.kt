/*
 * Builds the bank cards list adapter from two delegates, one for loader rows and one for
 * empty-state rows, and passes the caller's click callback to the ModulesAdapter base unchanged.
 */
package ru.belnolor.bank_cards.ui.list.adapter

import ru.belnolor.bank_cards.ui.list.view.BankCardsListEmptyViewDelegate
import ru.belnolor.bank_cards.ui.list.view.BankCardsListLoaderViewDelegate
import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.util.android.utils.recycler.ClickData

class BankCardsListAdapter(
        clickAction: (ClickData) -> Unit
) : ModulesAdapter(
        delegates = listOf(
                BankCardsListLoaderViewDelegate(),
                BankCardsListEmptyViewDelegate()
        ),
        clickAction = clickAction
)
