package ru.belnolor.constructor_booking.domain.interactor

/** Tells the screens under the booking extras constructor that the booking was prolonged with a package. */
interface ConstructorBookingProlongPublisher {
    fun publish(value: Boolean)
}
