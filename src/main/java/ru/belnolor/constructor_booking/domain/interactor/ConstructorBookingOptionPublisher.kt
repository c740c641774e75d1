package ru.belnolor.constructor_booking.domain.interactor

/** Tells the screens under the booking extras constructor the booking package chosen, or null when it is removed. */
interface ConstructorBookingOptionPublisher {
    fun publish(value: String?)
}
