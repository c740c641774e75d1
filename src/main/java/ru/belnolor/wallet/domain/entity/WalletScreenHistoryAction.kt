/*
 * Pairs a required icon URL with an optional UiBlockAction. The header uses it as its right-side
 * button.
 */
package ru.belnolor.wallet.domain.entity

import ru.belnolor.common.domain.entity.UiBlockAction

data class WalletScreenHistoryAction(
    val action: UiBlockAction?,
    val iconUrl: String
)
