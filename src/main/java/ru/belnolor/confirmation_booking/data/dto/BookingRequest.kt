/*
 * Booking request body with raw reservation JSON, an optional quiz result id and the isMaaSRent
 * flag. The fields are private, so Kotlin code only builds it and Gson reads them by reflection.
 */
package ru.belnolor.confirmation_booking.data.dto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class BookingRequest(
    @SerializedName("reservationData")
    private val reservationData: JsonElement?,
    @SerializedName("quizResultId")
    private val quizResultId: Long?,
    @SerializedName("isMaaSRent")
    private val isMaaSRent: Boolean?,
)
