/*
 * Rendered screen: recycler items plus flags for the action, its enabled state and the loader.
 */
package ru.belnolor.bank_cards.presentation.list

import ru.belnolor.util.android.utils.recycler.UiData

internal data class BankCardsListViewState(
    val uiItems: List<UiData>,
    val hasAction: Boolean,
    val hasLoader: Boolean,
    val actionEnabled: Boolean,
)
