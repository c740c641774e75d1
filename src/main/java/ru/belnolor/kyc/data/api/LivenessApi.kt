/*
 * Retrofit endpoints of the liveness check: one posts the check's outcome as the request body, and
 * the other asks for the session's status by its sessionId query parameter.
 */
package ru.belnolor.kyc.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.belnolor.kyc.data.LivenessRequest
import ru.belnolor.kyc.data.dto.LivenessSendResultResponseDto
import ru.belnolor.kyc.data.dto.LivenessStatusResponseDto

interface LivenessApi {

    @POST("api/v1/liveness/result")
    suspend fun sendResult(@Body request: LivenessRequest): LivenessSendResultResponseDto

    @GET("api/v1/liveness/status")
    suspend fun getStatus(@Query("sessionId") sessionId: String): LivenessStatusResponseDto
}
