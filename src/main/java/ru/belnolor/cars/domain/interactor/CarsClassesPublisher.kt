/*
 * Write side for the car classes keyed by ClassId: publish a map, or clear it.
 */
package ru.belnolor.cars.domain.interactor

import ru.belnolor.cars.domain.entity.CarClass
import ru.belnolor.cars.domain.entity.ClassId

interface CarsClassesPublisher {
    fun publish(classes: Map<ClassId, CarClass>)
    fun clear()
}
