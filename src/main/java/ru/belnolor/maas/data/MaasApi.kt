package ru.belnolor.maas.data

import retrofit2.http.GET
import retrofit2.http.Query

interface MaasApi {

    /** The MaaS offer for the vehicle with this number. */
    @GET("api/v1/maas/info")
    suspend fun getMaasInfo(@Query("vehicleNumber") vehicleNumber: String): MaasInfoResponse
}
