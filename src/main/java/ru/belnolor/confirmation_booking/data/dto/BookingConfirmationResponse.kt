/*
 * Booking confirmation reply that adds the reservation data as unparsed JSON. BookingRequest has a
 * field with the same name and type.
 */
package ru.belnolor.confirmation_booking.data.dto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import ru.belnolor.confirmation.data.dto.ConfirmationResponse

data class BookingConfirmationResponse(
    @SerializedName("reservationData")
    val reservationData: JsonElement?,
) : ConfirmationResponse()
