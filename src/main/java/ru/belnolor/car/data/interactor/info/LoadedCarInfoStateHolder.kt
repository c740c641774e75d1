/*
 * Holds the car currently shown in an injected state flow: publish replaces the value, get reads
 * it at once, and observe exposes the same flow, so collectors see each new value.
 */
package ru.belnolor.car.data.interactor.info

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

import ru.belnolor.car.domain.interactor.CarInfoShowObserver
import ru.belnolor.car.domain.interactor.CarInfoShowPublisher
import ru.belnolor.cars.domain.entity.Car

class LoadedCarInfoStateHolder(
    private val stateFlow: MutableStateFlow<Car?>,
) : CarInfoShowPublisher, CarInfoShowObserver {

    override fun observe(): Flow<Car?> = stateFlow

    override fun publish(car: Car?) {
        stateFlow.value = car
    }

    override fun get(): Car? {
        return stateFlow.value
    }
}
