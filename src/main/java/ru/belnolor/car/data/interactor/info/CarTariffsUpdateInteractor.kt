/*
 * Passes tariff update requests, each with a CarTariffsUpdateMethod, from update to the observers
 * of one shared flow. There is no replay, so requests made before collection starts are lost.
 */
package ru.belnolor.car.data.interactor.info

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.car.domain.entity.info.CarTariffsUpdateMethod
import ru.belnolor.car.domain.interactor.CarTariffsUpdateObserver
import ru.belnolor.car.domain.interactor.CarTariffsUpdateTrigger

class CarTariffsUpdateInteractor : CarTariffsUpdateObserver, CarTariffsUpdateTrigger {

    /**
     * The unbounded buffer means update never blocks and slow collectors still receive every
     * method.
     */
    private val updates = MutableSharedFlow<CarTariffsUpdateMethod>(extraBufferCapacity = Int.MAX_VALUE)

    override fun observe(): Flow<CarTariffsUpdateMethod> = updates

    override fun update(method: CarTariffsUpdateMethod) {
        updates.tryEmit(method)
    }
}
