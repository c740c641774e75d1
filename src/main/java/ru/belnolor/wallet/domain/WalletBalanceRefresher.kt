package ru.belnolor.wallet.domain

interface WalletBalanceRefresher {
    /**
     * Loads the balances again from the server.
     */
    suspend fun refresh()
}
