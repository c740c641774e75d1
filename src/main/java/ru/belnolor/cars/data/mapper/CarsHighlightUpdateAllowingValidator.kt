/*
 * Decides whether car highlights may be refreshed: only when the map is ready, the zoom is above
 * 15, there is no rent, and free-cars mode is neither On nor AwaitingOn.
 */
package ru.belnolor.cars.data.mapper

import ru.belnolor.cars.domain.entity.CarsMapCamera
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.rent.domain.entity.Rent
import ru.belnolor.util.extensions.isInArray

class CarsHighlightUpdateAllowingValidator {
    fun isHighlightUpdateAllowed(
        isMapReady: Boolean,
        freeCarsMode: FreeCarsMode,
        rent: Rent?,
        camera: CarsMapCamera?,
    ): Boolean {
        val isFreeCarsModeOn = freeCarsMode.isInArray(FreeCarsMode.On, FreeCarsMode.AwaitingOn)
        val inRent = rent != null
        // A missing camera counts as zoom 0, and a zoom of exactly 15 is not enough.
        val isZoomEnough = (camera?.zoom ?: 0f) > 15f

        return isMapReady && isZoomEnough && !inRent && !isFreeCarsModeOn
    }
}
