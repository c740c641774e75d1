package ru.belnolor.gas_stations.data.api

import retrofit2.http.GET
import ru.belnolor.gas_stations.data.dto.GasStationsResponseDto

interface GasStationApi {
    @GET("api/v1/gas-stations")
    suspend fun getStations(): GasStationsResponseDto
}
