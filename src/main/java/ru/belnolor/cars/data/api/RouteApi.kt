package ru.belnolor.cars.data.api

import retrofit2.http.GET
import retrofit2.http.QueryMap
import ru.belnolor.cars.data.dto.RouteResponse

/**
 * A route between two points; the query names the origin, destination, mode and what it leads to.
 */
interface RouteApi {

    @GET("api/v1/route")
    suspend fun getRoute(@QueryMap params: Map<String, String>): RouteResponse
}
