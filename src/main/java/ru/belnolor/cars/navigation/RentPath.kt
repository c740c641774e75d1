/*
 * The rent screens a router can show; only Review carries start params.
 */
package ru.belnolor.cars.navigation

import ru.belnolor.review.navigation.params.ReviewStartParams

sealed class RentPath {
    object Empty : RentPath()
    object Book : RentPath()
    object Ride : RentPath()
    object Refuel : RentPath()
    data class Review(val params: ReviewStartParams) : RentPath()
}
