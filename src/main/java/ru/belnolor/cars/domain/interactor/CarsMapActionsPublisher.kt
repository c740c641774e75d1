/*
 * Sends one CarsMapAction, such as a padding or camera change, to the map.
 */
package ru.belnolor.cars.domain.interactor

import ru.belnolor.cars.domain.entity.CarsMapAction

interface CarsMapActionsPublisher {
    fun publish(action: CarsMapAction)
}
