/*
 * Reports a tap on the map's location button, with its LocationActionState.
 */
package ru.belnolor.cars.domain.interactor

import ru.belnolor.common.domain.entity.LocationActionState

interface CarsMapLocationClickPublisher {
    fun publish(state: LocationActionState)
}
