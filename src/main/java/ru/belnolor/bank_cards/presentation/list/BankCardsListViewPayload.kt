package ru.belnolor.bank_cards.presentation.list

import ru.belnolor.common.domain.ScreenState

/**
 * editableCardId is matched against card ids to hide that card's trailing edit icon.
 */
internal data class BankCardsListViewPayload(val screenState: ScreenState, val editableCardId: String)
