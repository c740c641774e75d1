package ru.belnolor.car.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.cars.domain.entity.Car

/** The car whose card is shown, null when none is. */
interface CarInfoShowObserver {
    fun observe(): Flow<Car?>
    fun get(): Car?
}
