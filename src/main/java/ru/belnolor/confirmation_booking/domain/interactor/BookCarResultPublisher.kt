/*
 * The write side of the shared last booking result.
 */
package ru.belnolor.confirmation_booking.domain.interactor

import ru.belnolor.confirmation.domain.entity.BookCarData

interface BookCarResultPublisher {
    fun publish(data: BookCarData)
}
