package ru.belnolor.confirmation_booking.domain.entity

/** What a booking attempt does: book the car and load the rent, or only load the rent again. */
sealed class BookOrder {
    data class BookFirst(val info: BookingInfo) : BookOrder()
    object RentOnly : BookOrder()
}
