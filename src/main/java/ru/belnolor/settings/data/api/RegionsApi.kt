package ru.belnolor.settings.data.api

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.settings.data.dto.regions.RegionsResponse

internal interface RegionsApi {
    @GET("api/v1/regions")
    suspend fun getRegions(): RegionsResponse

    /**
     * Makes the region the user's current one; the profile carries it from then on.
     */
    @POST("api/v1/regions/{regionId}")
    suspend fun getRegion(@Path("regionId") regionId: String): BaseResponse
}
