/*
 * Decides whether cars should be reloaded for the current map view by combining readiness, focus
 * and free-mode flags, the zoom, and the last loaded area.
 */
package ru.belnolor.cars.data.mapper

import ru.belnolor.cars.domain.entity.CarsLoadAreaInfo
import ru.belnolor.cars.domain.entity.CarsMapCamera
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.util.data.MapArea
import ru.belnolor.util.extensions.orFalse

class CarsMapUpdateAllowingValidator {
    fun isMapUpdateAllowed(
        isMapReady: Boolean,
        addressAutofocus: Boolean,
        hasPendingOrder: Boolean,
        carId: String?,
        freeCarsMode: FreeCarsMode,
        camera: CarsMapCamera?,
        carsLoadState: CarsLoadAreaInfo?,
        carsByModels: Map<*, *>,
    ): Boolean {
        val canFocusAddress = carId == null
        val shouldChangeCarsInFreeMode = freeCarsMode is FreeCarsMode.On
        val shouldAutoSearchCar = addressAutofocus && canFocusAddress
        // && binds tighter than ||, so this is true for a pending order in free mode On, or when
        // the cars found by model are empty.
        val shouldUpdateFindCar = hasPendingOrder && shouldChangeCarsInFreeMode || carsByModels.entries.isEmpty()
        val (zoom, center) = camera?.let {
            it.zoom to MapArea(it.visibleArea.northeast, it.visibleArea.southwest)
        } ?: (0f to null)
        val loadedRegion = carsLoadState?.area
        val loadError = carsLoadState?.hasError.orFalse()
        val isAreaLoaded = center != null && loadedRegion != null && loadedRegion.contains(center)

        // True only if the map is ready, an auto-search or find-car update is due, the zoom
        // exceeds 10, and the visible area is not already loaded without error. A null camera
        // gives zoom 0 and so false.
        return !(
            !isMapReady ||
                shouldAutoSearchCar.not() && shouldUpdateFindCar.not() ||
                zoom <= 10f ||
                isAreaLoaded && !loadError
            )
    }
}
