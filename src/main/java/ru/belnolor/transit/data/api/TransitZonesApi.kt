package ru.belnolor.transit.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.belnolor.transit.data.dto.TransitPolygonsResponse
import ru.belnolor.transit.data.dto.TransitTariffRequest
import ru.belnolor.transit.data.dto.TransitTariffResponse

/**
 * Transit tariffs: the zones a car can be taken to under a tariff, and the tariff's terms for a
 * chosen destination point.
 */
interface TransitZonesApi {

    @GET("api/v1/transit/polygons")
    suspend fun getTransitPolygons(
        @Query("carId") carId: Int,
        @Query("tariffId") tariffId: String,
    ): TransitPolygonsResponse

    @POST("api/v1/transit/tariff")
    suspend fun getTransitTariff(@Body request: TransitTariffRequest): TransitTariffResponse
}
