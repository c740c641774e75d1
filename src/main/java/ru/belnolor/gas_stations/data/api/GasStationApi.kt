/*
 * Retrofit endpoints for the gas station flow. One GET returns the station list, and the others
 * change the current ride or refuel and return nothing. A failed response throws from the suspend
 * call.
 */
package ru.belnolor.gas_stations.data.api

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.belnolor.gas_stations.data.dto.GasStationsResponseDto

interface GasStationApi {
    @GET("api/v1/gas-stations")
    suspend fun getStations(): GasStationsResponseDto

    @POST("api/v1/gas-stations/{stationId}/ride")
    suspend fun startRideToGasStation(@Path("stationId") stationId: String)

    @DELETE("api/v1/gas-stations/ride")
    suspend fun cancelRideToGasStation()

    @POST("api/v1/gas-stations/refuel/start")
    suspend fun startRefuel()

    @POST("api/v1/gas-stations/refuel/finish")
    suspend fun finishRefuel()
}
