/*
 * Keeps the latest wallet balances in memory. Refresh fetches them from the repository and
 * replaces the whole list, and readers either take a snapshot or observe one wallet's entry.
 */
package ru.belnolor.wallet.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import ru.belnolor.wallet.data.repo.WalletBalanceRepo

class WalletBalanceInteractor(
    private val repo: WalletBalanceRepo
) : WalletBalanceRefresher, WalletBalanceProvider {

    /**
     * Created on first access, starting from an empty list.
     */
    private val balancesLazy = lazy { createBalancesFlow() }

    private fun createBalancesFlow() = MutableStateFlow<List<WalletBalance>>(emptyList())

    private fun getBalancesFlow() = balancesLazy.value

    private fun updateBalances(
        newBalances: List<WalletBalance>
    ) {
        getBalancesFlow().update {
            newBalances
        }
    }

    override suspend fun refresh() {
        // A null fetch keeps the previous balances as they are.
        repo.fetchWalletBalance()?.let {
            updateBalances(it)
        }
    }

    override fun getBalance(walletType: WalletType): WalletBalance? {
        // Null before any successful refresh or when no entry matches.
        return getBalancesFlow().value.filter {
            it.walletType == walletType
        }.firstOrNull()
    }

    override fun observeBalance(walletType: WalletType): Flow<WalletBalance?> {
        // Observers get the current entry at once, then again only when a different list is
        // stored.
        return getBalancesFlow()
            .asStateFlow()
            .map {
                it.firstOrNull { balance ->
                    balance.walletType == walletType
                }
            }
    }
}
