/*
 * Turns the wallet balance response into a list of typed balances, keeping only the entries it can
 * fully resolve.
 */
package ru.belnolor.wallet.data.mapper

import ru.belnolor.wallet.data.dto.WalletBalanceResponse
import ru.belnolor.wallet.domain.WalletBalance
import ru.belnolor.wallet.domain.WalletType

class WalletBalanceDtoMapper {
    fun mapBalances(response: WalletBalanceResponse): List<WalletBalance> =
        response.wallets.orEmpty().mapNotNull {
            val type = WalletType.fromValue(it.type.orEmpty())
            val amount = it.amount.orEmpty()
            // An entry is skipped when WalletType.fromValue finds no type, or when its amount is
            // absent or empty. The surviving entries keep the response's order.
            WalletBalance(type ?: return@mapNotNull null, amount.takeIf { amount.isNotEmpty() } ?: return@mapNotNull null)
        }
}
