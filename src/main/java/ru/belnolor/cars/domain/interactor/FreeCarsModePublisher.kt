/*
 * Sets the map's FreeCarsMode to one of its four states.
 */
package ru.belnolor.cars.domain.interactor

import ru.belnolor.cars.domain.entity.FreeCarsMode

interface FreeCarsModePublisher {
    fun publish(mode: FreeCarsMode)
}
