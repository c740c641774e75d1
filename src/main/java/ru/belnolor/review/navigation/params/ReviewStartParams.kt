package ru.belnolor.review.navigation.params

import java.io.Serializable

/**
 * The car under review (shown until the rent's car is loaded) and how the review was reached.
 */
data class ReviewStartParams(
    val carModel: String,
    val carNumber: String,
    val fromRide: Boolean,
    val fromBook: Boolean,
    val gainedFreeRide: Boolean = false,
) : Serializable
