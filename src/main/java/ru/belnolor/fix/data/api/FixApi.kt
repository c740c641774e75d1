/*
 * Declares a Retrofit endpoint that POSTs a fix-tariff request body and suspends until the parsed
 * response arrives.
 */
package ru.belnolor.fix.data.api

import retrofit2.http.Body
import retrofit2.http.POST
import ru.belnolor.fix.data.dto.FixTariffRequest
import ru.belnolor.fix.data.dto.FixTariffResponse

interface FixApi {

    @POST("api/v3/fix-tariff-request")
    suspend fun fetchFixTariff(@Body body: FixTariffRequest): FixTariffResponse
}
