/*
 * Relays UI block actions through an injected shared flow, and publish hands each action to the
 * current collectors via the non-suspending tryEmit.
 */
package ru.belnolor.car.data.interactor.stop

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

import ru.belnolor.car.domain.interactor.RentStopActionObserver
import ru.belnolor.car.domain.interactor.RentStopActionPublisher
import ru.belnolor.common.domain.entity.UiBlockAction

class RentStopActionStateHolder(
    private val flow: MutableSharedFlow<UiBlockAction>,
) : RentStopActionPublisher, RentStopActionObserver {

    override fun observe(): Flow<UiBlockAction> = flow

    override fun publish(action: UiBlockAction) {
        // If a collector is still busy and the injected flow has no free buffer, tryEmit returns
        // false and this action is dropped.
        flow.tryEmit(action)
    }
}
