/*
 * Retrofit suspend calls under api/v1/wallets. The paths are relative, so they resolve against the
 * Retrofit base URL, and a non-2xx status throws HttpException instead of returning a body.
 */
package ru.belnolor.wallet.data.api

import retrofit2.http.GET
import retrofit2.http.POST
import ru.belnolor.common.data.dto.response.NotificationErrorResponse
import ru.belnolor.wallet.data.dto.WalletBalanceResponse
import ru.belnolor.wallet.data.dto.WalletPromisedPaymentResponseDto
import ru.belnolor.wallet.data.dto.WalletScreenResponse

interface WalletBalanceApi {
    @GET("api/v1/wallets/balance")
    suspend fun getWalletBalance(): WalletBalanceResponse

    /**
     * The currency screen parses into the same WalletScreenResponse as the bonus screen.
     */
    @GET("api/v1/wallets/currency")
    suspend fun getWalletCurrency(): WalletScreenResponse

    @GET("api/v1/wallets/promised-payment")
    suspend fun getPromisedPayment(): WalletPromisedPaymentResponseDto

    @POST("api/v1/wallets/promised-payment/activate")
    suspend fun activatePromisedPayment(): NotificationErrorResponse
}
