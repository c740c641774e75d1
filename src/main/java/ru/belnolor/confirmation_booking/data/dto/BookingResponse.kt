/*
 * Booking reply that adds a nullable showPartnerCarsConsent flag to PayloadErrorResponse. The flag
 * is null when the server sent no value.
 */
package ru.belnolor.confirmation_booking.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

data class BookingResponse(
    @SerializedName("showPartnerCarsConsent")
    val showPartnerCarsConsent: Boolean?,
) : PayloadErrorResponse()
