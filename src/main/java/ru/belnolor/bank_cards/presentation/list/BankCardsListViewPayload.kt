/*
 * Pairs the cards screen state with the id of the card being edited.
 */
package ru.belnolor.bank_cards.presentation.list

import ru.belnolor.bank_cards.domain.entity.BankCardsInfo
import ru.belnolor.common.domain.ScreenState

internal data class BankCardsListViewPayload(val screenState: ScreenState<BankCardsInfo>, val editableCardId: String)
