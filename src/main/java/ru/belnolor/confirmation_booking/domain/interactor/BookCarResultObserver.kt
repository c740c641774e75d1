package ru.belnolor.confirmation_booking.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.confirmation.domain.entity.BookCarData

interface BookCarResultObserver {
    /** The last booking result, or null before any. */
    fun get(): BookCarData?

    fun observe(): Flow<BookCarData>
}
