package ru.belnolor.cars_selling.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.belnolor.cars_selling.data.dto.CallRequestDto
import ru.belnolor.cars_selling.data.dto.CarSellingInfoResponse
import ru.belnolor.common.data.dto.response.NotificationErrorResponse

/** The sale offer of a car and the request to be called back about it. */
interface CarsSellingApi {

    @GET("api/v1/cars-selling/info")
    suspend fun getSellingInfo(@Query("carId") carId: String): CarSellingInfoResponse

    @POST("api/v1/cars-selling/call")
    suspend fun requestCall(@Body request: CallRequestDto): NotificationErrorResponse
}
