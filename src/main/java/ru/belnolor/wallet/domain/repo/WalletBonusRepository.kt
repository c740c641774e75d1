/*
 * Suspending loads of the bonus wallet's data, returning WalletDetailsData from one call and
 * WalletScreenData from the other.
 */
package ru.belnolor.wallet.domain.repo

import ru.belnolor.wallet.domain.entity.WalletDetailsData
import ru.belnolor.wallet.domain.entity.WalletScreenData

interface WalletBonusRepository {
    suspend fun getWalletBonusData(): WalletDetailsData

    suspend fun getWalletBonusDataOld(): WalletScreenData
}
