/*
 * Sets the load area info, which may be null, or clears it.
 */
package ru.belnolor.cars.domain.interactor

import ru.belnolor.cars.domain.entity.CarsLoadAreaInfo

interface CarsLoadAreaPublisher {
    fun publish(info: CarsLoadAreaInfo?)
    fun clear()
}
