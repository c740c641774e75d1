/*
 * Navigation requests the car rent screen can emit, most of them carrying start params for the
 * target screen.
 */
package ru.belnolor.car.navigation.rent

import ru.belnolor.constructor_booking.navigation.params.ConstructorBookingStartParams
import ru.belnolor.details.navigation.DetailsStartParams
import ru.belnolor.review.navigation.params.ReviewDamagesStartParams

sealed class CarRentPath {

    data class Details(
        val params: DetailsStartParams
    ) : CarRentPath()

    object Problems : CarRentPath()

    /**
     * The router passes onFailure on as the error callback of the opened story, and it may be
     * null.
     */
    data class Story(
        val storyId: String,
        val onFailure: ((Throwable) -> Unit)?,
    ) : CarRentPath()

    data class KnownProblems(
        val params: ReviewDamagesStartParams
    ) : CarRentPath()

    data class BookingExtra(
        val params: ConstructorBookingStartParams
    ) : CarRentPath()

}
