/*
 * The write side of the booking progress stream shared across screens.
 */
package ru.belnolor.confirmation_booking.domain.interactor

import ru.belnolor.confirmation_booking.domain.entity.BookingProgress

interface BookingProgressPublisher {
    fun publish(progress: BookingProgress)
}
