/*
 * Gives the CarsLoadAreaInfo of the last cars request, which may be null.
 */
package ru.belnolor.cars.domain.interactor

import ru.belnolor.cars.domain.entity.CarsLoadAreaInfo

interface CarsLoadAreaObserver {
    fun get(): CarsLoadAreaInfo?
}
