/*
 * Retrofit endpoints that POST a history request body and suspend until one page of transactions
 * comes back, one endpoint for the currency wallet and one for the bonus wallet.
 */
package ru.belnolor.wallet_history.data.api

import retrofit2.http.Body
import retrofit2.http.POST
import ru.belnolor.wallet_history.data.dto.WalletHistoryRequestDto
import ru.belnolor.wallet_history.data.dto.WalletHistoryResponseDto

interface WalletsApi {
    @POST("api/v1/wallets/currency/transactions")
    suspend fun getCurrencyTransactions(@Body request: WalletHistoryRequestDto): WalletHistoryResponseDto

    @POST("api/v1/wallets/bonus/transactions")
    suspend fun getBonusTransactions(@Body request: WalletHistoryRequestDto): WalletHistoryResponseDto
}
