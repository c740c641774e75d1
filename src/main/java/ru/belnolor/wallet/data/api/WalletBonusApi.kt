/*
 * Retrofit calls for the bonus wallet screen: one read, and one POST that switches bonus use.
 */
package ru.belnolor.wallet.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.wallet.data.dto.BonusUsingStateRequestDto
import ru.belnolor.wallet.data.dto.WalletScreenResponse

interface WalletBonusApi {
    @GET("api/v1/wallets/bonus")
    suspend fun getWalletScreen(): WalletScreenResponse

    /**
     * Sends BonusUsingStateRequestDto as the JSON body and gets back only the base response.
     */
    @POST("api/v1/wallets/bonus/using")
    suspend fun setBonusUsingState(@Body dto: BonusUsingStateRequestDto): BaseResponse
}
