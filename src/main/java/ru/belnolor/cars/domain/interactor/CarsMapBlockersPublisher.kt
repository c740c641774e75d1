/*
 * Moves the map's start-up checks on by publishing the next CarsMapBlocker.
 */
package ru.belnolor.cars.domain.interactor

import ru.belnolor.cars.domain.entity.CarsMapBlocker

interface CarsMapBlockersPublisher {
    fun publish(blocker: CarsMapBlocker)
}
