/*
 * Signals, with no payload, that the pause place choice is finished.
 */
package ru.belnolor.car.domain.interactor.rent_pause_map

interface RentPauseMapFinishedPublisher {
    fun publish()
}
