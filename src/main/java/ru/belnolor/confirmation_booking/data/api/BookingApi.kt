/*
 * The booking flow's two POST calls, each taking a JSON body.
 */
package ru.belnolor.confirmation_booking.data.api

import retrofit2.http.Body
import retrofit2.http.POST
import ru.belnolor.confirmation.data.dto.ConfirmationRequest
import ru.belnolor.confirmation_booking.data.dto.BookingConfirmationResponse
import ru.belnolor.confirmation_booking.data.dto.BookingRequest
import ru.belnolor.confirmation_booking.data.dto.BookingResponse

/** The booking's confirmation (tariff, insurances, payment) and the booking itself. */
interface BookingApi {

    /**
     * Sends the shared ConfirmationRequest and answers with the booking's own response.
     */
    @POST("api/v1/booking/confirmation")
    suspend fun getConfirmation(@Body request: ConfirmationRequest): BookingConfirmationResponse

    /**
     * Sends the booking itself with a BookingRequest.
     */
    @POST("api/v1/booking")
    suspend fun bookCar(@Body request: BookingRequest): BookingResponse
}
