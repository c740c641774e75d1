/*
 * Sets the map's LocationActionState; the value cannot be null.
 */
package ru.belnolor.cars.domain.interactor

import ru.belnolor.common.domain.entity.LocationActionState

interface CarsMapLocationStatePublisher {
    fun setState(state: LocationActionState)
}
