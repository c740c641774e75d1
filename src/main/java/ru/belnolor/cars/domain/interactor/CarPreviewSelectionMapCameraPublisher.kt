/*
 * Sets the camera kept from before a car preview; it accepts null.
 */
package ru.belnolor.cars.domain.interactor

import ru.belnolor.cars.domain.entity.CarsMapCamera

interface CarPreviewSelectionMapCameraPublisher {
    fun publish(selection: CarsMapCamera?)
}
