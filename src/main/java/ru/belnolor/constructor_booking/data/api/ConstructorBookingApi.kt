package ru.belnolor.constructor_booking.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.belnolor.common.data.dto.response.PayloadErrorResponse
import ru.belnolor.constructor_booking.data.dto.ConstructorBookingProlongRequest
import ru.belnolor.constructor_booking.data.dto.ConstructorBookingResponse

/** The booking packages on offer and the prolongation of the booking by one of them. */
interface ConstructorBookingApi {

    @GET("api/v1/booking/packages")
    suspend fun getPackages(): ConstructorBookingResponse

    @POST("api/v1/booking/packages/prolong")
    suspend fun prolong(@Body request: ConstructorBookingProlongRequest): PayloadErrorResponse
}
