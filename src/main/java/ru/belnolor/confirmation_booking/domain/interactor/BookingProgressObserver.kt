/*
 * The read side of the booking progress stream shared across screens.
 */
package ru.belnolor.confirmation_booking.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.confirmation_booking.domain.entity.BookingProgress

interface BookingProgressObserver {
    fun observe(): Flow<BookingProgress>
}
