/*
 * Holds the selected car's map camera in the MutableStateFlow passed in, so anything sharing that
 * flow sees each publish; null means no camera.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.cars.domain.entity.CarsMapCamera
import ru.belnolor.cars.domain.interactor.CarSelectionMapCameraObserver
import ru.belnolor.cars.domain.interactor.CarSelectionMapCameraPublisher

class CarSelectionMapCameraInteractor(
    private val camera: MutableStateFlow<CarsMapCamera?>,
) : CarSelectionMapCameraObserver, CarSelectionMapCameraPublisher {

    override fun get(): CarsMapCamera? = camera.value

    override fun publish(selection: CarsMapCamera?) {
        camera.value = selection
    }
}
