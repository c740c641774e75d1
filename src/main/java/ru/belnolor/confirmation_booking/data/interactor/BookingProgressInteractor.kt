/*
 * One shared flow carries the booking's progress from the publisher to its observers.
 */
package ru.belnolor.confirmation_booking.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.confirmation_booking.domain.entity.BookingProgress
import ru.belnolor.confirmation_booking.domain.interactor.BookingProgressObserver
import ru.belnolor.confirmation_booking.domain.interactor.BookingProgressPublisher

/** Passes the booking's progress from the confirmation to the screens that observe it. */
class BookingProgressInteractor : BookingProgressPublisher, BookingProgressObserver {

    /**
     * There is no replay, so only observers subscribed at publish time get a value, and the
     * unbounded buffer lets tryEmit always succeed.
     */
    private val flow = MutableSharedFlow<BookingProgress>(extraBufferCapacity = Int.MAX_VALUE)

    override fun observe(): Flow<BookingProgress> = flow

    override fun publish(progress: BookingProgress) {
        // Never suspends, so it can be called from non-suspending code.
        flow.tryEmit(progress)
    }
}
