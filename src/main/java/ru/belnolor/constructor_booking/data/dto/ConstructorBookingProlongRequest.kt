package ru.belnolor.constructor_booking.data.dto

import com.google.gson.annotations.SerializedName

/** Prolongs the booking by the chosen package. */
data class ConstructorBookingProlongRequest(
    @SerializedName("bookingPackageId") val bookingPackageId: String,
)
