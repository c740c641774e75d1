/*
 * Declares the Retrofit endpoint that posts a promo code for activation and suspends until the
 * response, which may be null, arrives.
 */
package ru.belnolor.promocode.data.api

import retrofit2.http.Body
import retrofit2.http.POST
import ru.belnolor.promocode.data.dto.PromocodeActivationRequest
import ru.belnolor.promocode.data.dto.PromocodeActivationResponse

interface PromocodeApi {

    @POST("api/v1/promo-code/activate")
    suspend fun activatePromocode(@Body body: PromocodeActivationRequest): PromocodeActivationResponse?
}
