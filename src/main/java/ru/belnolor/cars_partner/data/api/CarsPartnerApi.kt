/*
 * Retrofit endpoints for the partner-car consent: a GET reads it and a POST sends the user's
 * answer.
 */
package ru.belnolor.cars_partner.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.belnolor.cars_partner.data.dto.ConsentRequestDto
import ru.belnolor.cars_partner.data.dto.ConsentResponseDto
import ru.belnolor.common.data.dto.response.BaseResponse

interface CarsPartnerApi {

    @GET("api/v1/partner-cars/consent")
    suspend fun loadConsent(): ConsentResponseDto

    /**
     * Same path as the GET; only the HTTP method differs.
     */
    @POST("api/v1/partner-cars/consent")
    suspend fun sendConsent(@Body body: ConsentRequestDto): BaseResponse
}
