/*
 * In-memory bus for car card actions: publish emits into a shared flow that observe returns. With
 * no replay, only collectors active at emission see an action.
 */
package ru.belnolor.car.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.car.domain.entity.CarCardAction
import ru.belnolor.car.domain.interactor.CarCardActionObserver
import ru.belnolor.car.domain.interactor.CarCardActionPublisher

class CarCardActionInteractor : CarCardActionObserver, CarCardActionPublisher {

    /**
     * The unbounded extra buffer keeps tryEmit from failing for lack of space, so publish needs no
     * coroutine.
     */
    private val actions = MutableSharedFlow<CarCardAction>(extraBufferCapacity = Int.MAX_VALUE)

    override fun observe(): Flow<CarCardAction> = actions

    override fun publish(action: CarCardAction) {
        actions.tryEmit(action)
    }
}
