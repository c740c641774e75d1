/*
 * Carries what the wallet screen draws: the header variant, the list items, and a flag that turns
 * off content scrolling.
 */
package ru.belnolor.wallet.presentation.common

import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.wallet.presentation.common.data.WalletHeaderUiData

data class WalletCommonViewState(
    val walletHeaderUiData: WalletHeaderUiData,
    val uiItems: List<UiData>,
    val isScrollContentDisabled: Boolean
)
