package ru.belnolor.review.navigation.params

import java.io.Serializable

/**
 * The car under review and how the screen was reached: [fromRide] when the review is the first
 * rent state seen, [fromBook] when it follows the booking.
 */
data class ReviewStartParams(
    val carName: String,
    val carNumber: String,
    val fromRide: Boolean = false,
    val fromBook: Boolean = false,
    val isAnimated: Boolean? = null,
    val gainedFreeRide: Boolean = false,
) : Serializable {
    val carModel: String get() = carName
}
