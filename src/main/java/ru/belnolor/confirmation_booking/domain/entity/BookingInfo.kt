package ru.belnolor.confirmation_booking.domain.entity

/**
 * What a booking is sent with: the confirmation's reservation data, the time of the passed quiz
 * and where the booking comes from.
 */
data class BookingInfo(
    val bookingTimeOuts: String? = null,
    val isFromRentExtra: Boolean = false,
    val quizTimeout: Long? = null,
    val source: BookingConfirmationSource? = null,
    val reservationData: String? = bookingTimeOuts,
)
