/*
 * Marker item shown when there are no cards or sberPayInfo row.
 */
package ru.belnolor.bank_cards.presentation.list.data

import ru.belnolor.util.android.utils.recycler.UiData

internal object BankCardsListEmptyUiData : UiData
