/*
 * Retrofit endpoints for geo zones, all declared as suspend functions.
 */
package ru.belnolor.geo_zones.data.api

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.belnolor.geo_zones.data.dto.GeoJsonResponse
import ru.belnolor.geo_zones.data.dto.PaidZonesStatusResponse

internal interface GeoZonesApi {

    /**
     * The type argument fills the path segment, for example "zones" requests api/v2/geojson/zones.
     */
    @GET("api/v2/geojson/{type}")
    suspend fun getGeoJson(
        @Path("type") type: String,
    ): GeoJsonResponse

    @GET("api/v1/paid-zones/status")
    suspend fun getPaidZonesStatus(): PaidZonesStatusResponse

    /**
     * Sends no request body and returns no response body.
     */
    @POST("api/v1/paid-zones/view")
    suspend fun postPaidZonesView()
}
