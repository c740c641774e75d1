/*
 * Reports whether a screen covers the map: true while one does.
 */
package ru.belnolor.cars.domain.interactor

interface CarsMapOverlayPublisher {
    fun updateOverlayState(overlay: Boolean)
}
