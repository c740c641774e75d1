/*
 * Signals the end of the stop place choice, with its data.
 */
package ru.belnolor.car.domain.interactor.rent_stop_map

import ru.belnolor.car.domain.entity.RentStopMapFinishedData

interface RentStopMapFinishedPublisher {
    fun publish(data: RentStopMapFinishedData)
}
