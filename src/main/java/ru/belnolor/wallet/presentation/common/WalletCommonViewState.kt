package ru.belnolor.wallet.presentation.common

import ru.belnolor.wallet.presentation.common.data.WalletHeaderUiData

/**
 * uiItems is List<Any>, so item types are not checked at compile time.
 */
data class WalletCommonViewState(
    val walletHeaderUiData: WalletHeaderUiData,
    val uiItems: List<Any>,
    val isScrollContentDisabled: Boolean
)
