/*
 * Retrofit suspend calls for the current rent: three GET reads and one POST that sends a location
 * and returns the parking dialog, each throwing on failure instead of returning null.
 */
package ru.belnolor.rent.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.belnolor.camera.data.RentCameraDto
import ru.belnolor.rent.data.dto.RentResponse
import ru.belnolor.rent.data.dto.RentStopDto
import ru.belnolor.rent.data.dto.parking.ParkingDto
import ru.belnolor.rent.data.dto.parking.ParkingRequest

interface RentApi {

    @GET("api/v1/rent/current")
    suspend fun getCurrentRent(): RentResponse

    @GET("api/v1/rent/stop")
    suspend fun getRentStop(): RentStopDto

    @GET("api/v1/rent/camera")
    suspend fun getRentCamera(): RentCameraDto

    /**
     * Despite its get prefix, this is a POST with the request as its JSON body.
     */
    @POST("api/v1/rent/parking")
    suspend fun getParking(@Body request: ParkingRequest): ParkingDto
}
