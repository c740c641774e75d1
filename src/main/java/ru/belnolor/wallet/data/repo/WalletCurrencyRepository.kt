/*
 * Reads wallet currency data from WalletBalanceApi; both methods fetch getWalletCurrency as a
 * WalletScreenResponse and differ only in mapping it with mapDetails or mapScreen.
 */
package ru.belnolor.wallet.data.repo

import ru.belnolor.wallet.data.api.WalletBalanceApi
import ru.belnolor.wallet.data.dto.WalletScreenResponse
import ru.belnolor.wallet.data.mapper.WalletDtoMapper

internal class WalletCurrencyRepository(
    private val walletBalanceApi: WalletBalanceApi,
    private val walletDtoMapper: WalletDtoMapper
) {

    suspend fun getWalletCurrencyData() =
        walletBalanceApi.getWalletCurrency().let { dto: WalletScreenResponse ->
            walletDtoMapper.mapDetails(dto)
        }

    /**
     * Makes its own request, so calling both methods fetches the same response twice.
     */
    suspend fun getWalletCurrencyDataOld() =
        walletBalanceApi.getWalletCurrency().let { dto: WalletScreenResponse ->
            walletDtoMapper.mapScreen(dto)
        }
}
