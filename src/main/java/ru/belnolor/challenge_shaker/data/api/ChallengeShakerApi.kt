/*
 * Retrofit suspend endpoints under one base path, each returning its own Gson DTO. The draw and
 * reminder calls send JSON bodies. Prize details take the prize id as a path segment.
 */
package ru.belnolor.challenge_shaker.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.belnolor.challenge_shaker.data.dto.ChallengeShakerDrawRequest
import ru.belnolor.challenge_shaker.data.dto.ChallengeShakerDrawResponse
import ru.belnolor.challenge_shaker.data.dto.ChallengeShakerNotificationRequest
import ru.belnolor.challenge_shaker.data.dto.ChallengeShakerResultResponse
import ru.belnolor.challenge_shaker.data.dto.ChallengeShakerStatusResponse
import ru.belnolor.challenge_shaker.data.dto.ShakerPrizeDetailsResponse
import ru.belnolor.challenge_shaker.data.dto.prizes.ChallengeShakerPrizesResponse
import ru.belnolor.common.data.dto.response.BaseResponse

/**
 * The shaker challenge: its status on the map, the draw, its result, the won prizes and the
 * reminder switch.
 */
internal interface ChallengeShakerApi {

    @GET("api/v1/challenges/shaker/status")
    suspend fun getStatus(): ChallengeShakerStatusResponse

    /**
     * Draw is a POST with a request body, unlike the status, result and prize reads, which take no
     * input.
     */
    @POST("api/v1/challenges/shaker/draw")
    suspend fun draw(@Body request: ChallengeShakerDrawRequest): ChallengeShakerDrawResponse

    @GET("api/v1/challenges/shaker/result")
    suspend fun getResult(): ChallengeShakerResultResponse

    @GET("api/v1/challenges/shaker/prizes")
    suspend fun getPrizes(): ChallengeShakerPrizesResponse

    /**
     * prizeId replaces {id} in the path; Retrofit URL-encodes it by default, so a slash in an id
     * stays within one segment.
     */
    @GET("api/v1/challenges/shaker/prizes/{id}")
    suspend fun getPrizeDetails(@Path("id") prizeId: String): ShakerPrizeDetailsResponse

    /**
     * Only the common response fields come back; the call returns no payload of its own.
     */
    @POST("api/v1/challenges/shaker/notification")
    suspend fun sendNotification(@Body request: ChallengeShakerNotificationRequest): BaseResponse
}
