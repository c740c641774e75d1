package ru.belnolor.wallet.presentation.common.old

import ru.belnolor.wallet.domain.WalletBalance
import ru.belnolor.wallet.domain.entity.WalletScreenData

/**
 * What the old wallet screen has loaded and measured; screenData and balance stay null until
 * their requests succeed.
 */
@Deprecated("")
data class OldWalletCommonViewPayload(
    val screenData: WalletScreenData?,
    val balance: WalletBalance?,
    val isRefreshing: Boolean,
    val isLoading: Boolean,
    val topOffset: Int,
    val rootHeight: Int,
    val scrollOffset: Int,
    val fontScale: Float,
)
