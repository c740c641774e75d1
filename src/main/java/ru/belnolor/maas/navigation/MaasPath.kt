package ru.belnolor.maas.navigation

import ru.belnolor.confirmation_booking.navigation.BookingConfirmationStartParams
import ru.belnolor.rating.navigation.params.RatingInfoStartParams

/** Where the MaaS offer leads: back, to the booking confirmation, or to the rating goal. */
sealed class MaasPath {
    object Exit : MaasPath()
    data class Booking(val params: BookingConfirmationStartParams) : MaasPath()
    data class RatingInfo(val params: RatingInfoStartParams) : MaasPath()
}
