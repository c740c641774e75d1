/*
 * A Retrofit interface for the restrictions endpoint; the suspend call posts the request as the
 * JSON body.
 */
package ru.belnolor.restrictions.data.api

import retrofit2.http.Body
import retrofit2.http.POST
import ru.belnolor.restrictions.data.dto.RestrictionListResponse
import ru.belnolor.restrictions.data.dto.RestrictionsRequest

internal interface RestrictionsApi {

    /**
     * The path is relative and is resolved against the Retrofit base URL.
     */
    @POST("api/v3/restrictions")
    suspend fun getRestrictions(@Body body: RestrictionsRequest): RestrictionListResponse
}
