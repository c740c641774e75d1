/*
 * Sets the camera to return to after a car selection; it accepts null.
 */
package ru.belnolor.cars.domain.interactor

import ru.belnolor.cars.domain.entity.CarsMapCamera

interface CarSelectionMapCameraPublisher {
    fun publish(selection: CarsMapCamera?)
}
