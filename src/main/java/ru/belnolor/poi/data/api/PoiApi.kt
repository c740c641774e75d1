/*
 * Retrofit suspend endpoints for points of interest: the map's points, one point's details by id,
 * and marking a point viewed.
 */
package ru.belnolor.poi.data.api

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.belnolor.poi.data.dto.PoiDetailsResponse
import ru.belnolor.poi.data.dto.PoiViewedInfoResponse
import ru.belnolor.poi.data.dto.PoisResponse

internal interface PoiApi {

    @GET("api/v1/poi")
    suspend fun getMapPois(): PoisResponse

    @GET("api/v1/poi/{id}")
    suspend fun getPoiById(@Path("id") poiId: String): PoiDetailsResponse

    /**
     * poiId fills the {id} path segment, as in getPoiById.
     */
    @POST("api/v1/poi/{id}/view")
    suspend fun markPoiViewedById(@Path("id") poiId: String): PoiViewedInfoResponse
}
