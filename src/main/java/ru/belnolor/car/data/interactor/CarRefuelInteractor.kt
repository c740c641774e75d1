/*
 * Payload-free bus: publishCancel emits Unit into the flow observeRefuel returns. A subscriber
 * only sees the cancels made while it collects.
 */
package ru.belnolor.car.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.car.domain.interactor.CarRefuelObserver
import ru.belnolor.car.domain.interactor.CarRefuelPublisher

class CarRefuelInteractor : CarRefuelObserver, CarRefuelPublisher {

    private val cancels = MutableSharedFlow<Unit>(extraBufferCapacity = Int.MAX_VALUE)

    override fun observeRefuel(): Flow<Unit> = cancels

    override fun publishCancel() {
        cancels.tryEmit(Unit)
    }
}
