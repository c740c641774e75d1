/*
 * Reads the car classes keyed by ClassId, either as a flow of updates or as a one-off map.
 */
package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.cars.domain.entity.CarClass
import ru.belnolor.cars.domain.entity.ClassId

interface CarsClassesObserver {
    fun observe(): Flow<Map<ClassId, CarClass>>
    fun get(): Map<ClassId, CarClass>
}
