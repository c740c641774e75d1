package ru.belnolor.constructor_booking.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.constructor_booking.domain.interactor.ConstructorBookingOptionObserver
import ru.belnolor.constructor_booking.domain.interactor.ConstructorBookingOptionPublisher

/** One flow behind both sides, so what the constructor publishes reaches the observers. */
class ConstructorBookingOptionInteractor : ConstructorBookingOptionPublisher, ConstructorBookingOptionObserver {

    /**
     * With no replay, a collector sees only values published after it starts collecting. The
     * unbounded extra buffer lets tryEmit succeed without suspending even when collectors lag. A
     * value published while nobody collects is lost.
     */
    private val flow = MutableSharedFlow<String?>(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * tryEmit is used because publish is not suspending, so callers need no coroutine.
     */
    override fun publish(value: String?) {
        flow.tryEmit(value)
    }

    override fun observe(): Flow<String?> = flow
}
