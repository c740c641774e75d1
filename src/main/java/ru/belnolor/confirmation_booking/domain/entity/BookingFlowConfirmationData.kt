package ru.belnolor.confirmation_booking.domain.entity

import ru.belnolor.confirmation.domain.entity.FlowConfirmationData

/** The booking's part of the confirmation: the reservation data to book with, as JSON. */
data class BookingFlowConfirmationData(val reservationData: String?) : FlowConfirmationData() {
    val bookingTimeOuts: String? get() = reservationData
}
