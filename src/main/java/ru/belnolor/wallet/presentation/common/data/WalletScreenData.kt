/*
 * Pairs wallet details with the balance, so one screen state feeds both the header and the list.
 */
package ru.belnolor.wallet.presentation.common.data

import ru.belnolor.wallet.domain.WalletBalance
import ru.belnolor.wallet.domain.entity.WalletDetailsData

data class WalletScreenData(
    val detailsData: WalletDetailsData,
    val balance: WalletBalance,
)
