/*
 * Tracks the cars map camera in two nullable state flows. One holds a camera set explicitly
 * through publishCamera or publish, and the other holds a camera derived through publishArea. Both
 * MapCamera inputs are converted by the same mapping into CarsMapCamera. get reads the explicit
 * camera first and falls back to the area camera. clear resets both flows to null.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

import ru.belnolor.cars.domain.entity.CarsMapCamera
import ru.belnolor.cars.domain.interactor.CarsMapCameraObserver
import ru.belnolor.cars.domain.interactor.CarsMapCameraPublisher
import ru.belnolor.deli_dgis.extensions.toLatLon
import ru.belnolor.map_new.domain.entity.MapCamera
import ru.belnolor.util.extensions.orZeroInt

internal class CarsMapCameraStateHolder :
    CarsMapCameraObserver,
    CarsMapCameraPublisher {

    private val cameraLazy = lazy { createCameraState() }
    private val areaLazy = lazy { createAreaState() }

    private val cameraState by cameraLazy
    private val areaState by areaLazy

    override fun observeCamera(): Flow<CarsMapCamera?> = cameraState

    override fun publishCamera(camera: MapCamera) = with(camera) {
        cameraState.value = toCarsMapCamera()
    }

    // The explicitly published camera takes precedence over the one derived from the map area
    override fun get() = cameraState.value ?: areaState.value

    override fun observeArea(): Flow<CarsMapCamera?> = areaState

    /**
     * A null here clears only the explicit camera, so get then returns the area camera.
     */
    override fun publish(camera: CarsMapCamera?) {
        cameraState.value = camera
    }

    override fun publishArea(camera: MapCamera) = with(camera) {
        areaState.value = toCarsMapCamera()
    }

    override fun clear() {
        cameraState.value = null
        areaState.value = null
    }

    /**
     * The visible area comes from the visible region, while the list area comes from the map
     * region. The car loader reads the list area. Only padding entries 1 and 3 are used, and when
     * the list is too short for either index, orZeroInt supplies its value.
     */
    private fun MapCamera.toCarsMapCamera(): CarsMapCamera {
        return CarsMapCamera(
            position = position.toLatLon(),
            zoom = zoom,
            visibleArea = CarsMapCamera.Area(
                southwest = visibleRegion.southWest.toLatLon(),
                northeast = visibleRegion.northEast.toLatLon(),
            ),
            listArea = CarsMapCamera.Area(
                southwest = mapRegion.southWest.toLatLon(),
                northeast = mapRegion.northEast.toLatLon(),
            ),
            paddingHorizontal = paddings.getOrNull(1).orZeroInt(),
            paddingVertical = paddings.getOrNull(3).orZeroInt(),
            rotation = rotation,
        )
    }

    private fun createCameraState() = MutableStateFlow<CarsMapCamera?>(null)

    private fun createAreaState() = MutableStateFlow<CarsMapCamera?>(null)

}
