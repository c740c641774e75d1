/*
 * Feeds camera state in, either as raw MapCamera moves and areas or as a built CarsMapCamera.
 */
package ru.belnolor.cars.domain.interactor

import ru.belnolor.cars.domain.entity.CarsMapCamera
import ru.belnolor.map_new.domain.entity.MapCamera

interface CarsMapCameraPublisher {
    fun publishCamera(camera: MapCamera)
    fun publishArea(camera: MapCamera)
    fun publish(camera: CarsMapCamera?)
    fun clear()
}
