/*
 * Retrofit interface that reads the server's current time through one suspend GET call.
 */
package ru.belnolor.time.data.api

import retrofit2.http.GET
import ru.belnolor.time.data.dto.CurrentTimeResponse

internal interface TimeApi {

    /**
     * The server's current time.
     */
    @GET("api/v1/time")
    suspend fun getCurrentTime(): CurrentTimeResponse
}
