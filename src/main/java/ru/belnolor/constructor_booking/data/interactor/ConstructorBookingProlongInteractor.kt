package ru.belnolor.constructor_booking.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.constructor_booking.domain.interactor.ConstructorBookingProlongObserver
import ru.belnolor.constructor_booking.domain.interactor.ConstructorBookingProlongPublisher

/** One flow behind both sides, so what the constructor publishes reaches the observers. */
class ConstructorBookingProlongInteractor : ConstructorBookingProlongPublisher, ConstructorBookingProlongObserver {

    /**
     * With no replay, a collector gets only flags published after it subscribes. The unbounded
     * extra buffer means tryEmit never fails for lack of room. A flag sent while nobody is
     * collecting is dropped.
     */
    private val flow = MutableSharedFlow<Boolean>(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Non-suspending publish relies on tryEmit, so it can be called from any thread without a
     * coroutine.
     */
    override fun publish(value: Boolean) {
        flow.tryEmit(value)
    }

    override fun observe(): Flow<Boolean> = flow
}
