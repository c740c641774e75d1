/*
 * Suspending loads of one page of currency or bonus transactions; limit is required, while the
 * offset and both date bounds are nullable.
 */
package ru.belnolor.wallet_history.domain.repo

import java.util.Date
import ru.belnolor.wallet_history.domain.model.WalletHistoryResponse

internal interface WalletHistoryRepo {
    suspend fun getCurrencyTransactions(limit: Int, offset: Int?, fromDate: Date?, toDate: Date?): WalletHistoryResponse

    suspend fun getBonusTransactions(limit: Int, offset: Int?, fromDate: Date?, toDate: Date?): WalletHistoryResponse
}
