package ru.belnolor.wallet.domain

import kotlinx.coroutines.flow.Flow

/**
 * The last known balances of the user's wallets.
 */
interface WalletBalanceProvider {
    fun getBalance(walletType: WalletType): WalletBalance?

    fun observeBalance(walletType: WalletType): Flow<WalletBalance?>
}
