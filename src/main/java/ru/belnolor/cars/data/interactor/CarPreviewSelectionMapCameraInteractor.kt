/*
 * Holds the map camera for the car preview selection in the MutableStateFlow passed in. publish
 * overwrites it, get reads the latest value, and null means no camera is set.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.cars.domain.entity.CarsMapCamera
import ru.belnolor.cars.domain.interactor.CarPreviewSelectionMapCameraObserver
import ru.belnolor.cars.domain.interactor.CarPreviewSelectionMapCameraPublisher

class CarPreviewSelectionMapCameraInteractor(
    private val camera: MutableStateFlow<CarsMapCamera?>,
) : CarPreviewSelectionMapCameraObserver, CarPreviewSelectionMapCameraPublisher {

    override fun get(): CarsMapCamera? = camera.value

    override fun publish(selection: CarsMapCamera?) {
        camera.value = selection
    }
}
