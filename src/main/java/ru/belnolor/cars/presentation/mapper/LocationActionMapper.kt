/*
 * Picks the location button state from the camera and the showLocation flag.
 */
package ru.belnolor.cars.presentation.mapper

import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.common.domain.entity.LocationActionState

class LocationActionMapper {

    private fun resolveActionState(hasRotation: Boolean): LocationActionState =
        if (hasRotation) LocationActionState.Compass else LocationActionState.Location

    /**
     * Gone when the camera is null or showLocation is false. Otherwise any nonzero rotation, such
     * as 0.5, gives Compass, and exactly 0.0 gives Location.
     */
    fun getActionState(payload: CarsControlsViewPayload): LocationActionState =
        payload.camera
            ?.takeIf { payload.showLocation }?.let {
                resolveActionState(it.rotation != 0.0)
            }
            ?: LocationActionState.Gone
}
