package ru.belnolor.wallet.data.repo

import ru.belnolor.wallet.data.api.WalletBalanceApi
import ru.belnolor.wallet.data.mapper.WalletBalanceDtoMapper

/**
 * Never throws. Callers must treat null as "no balance available".
 */
class WalletBalanceRepo(
    private val walletBalanceApi: WalletBalanceApi,
    private val walletDtoMapper: WalletBalanceDtoMapper
) {

    // Any failure of the request or the mapping yields null.
    suspend fun fetchWalletBalance() =
        runCatching {
            val dto = walletBalanceApi.getWalletBalance()
            walletDtoMapper.mapBalances(dto)
        }.getOrNull()
}
