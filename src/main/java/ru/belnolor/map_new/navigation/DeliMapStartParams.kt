/*
 * Serializable settings for opening the map: where the camera starts and which gestures are
 * allowed, by default scaling only, starting on the current region.
 */
package ru.belnolor.map_new.navigation

import java.io.Serializable
import ru.belnolor.deli_dgis.data.DGisCoordinates

data class DeliMapStartParams(
    val initialLocation: InitialLocation,
    val allowRotate: Boolean = false,
    val allowTilt: Boolean = false,
    val allowScale: Boolean = true,
) : Serializable {

    /**
     * The nested variants also implement Serializable, so the whole parameter object can be
     * serialized.
     */
    sealed class InitialLocation : Serializable {
        object World : InitialLocation()
        object CurrentRegion : InitialLocation()
        object CurrentUser : InitialLocation()
        data class CustomArea(val coordinates: List<DGisCoordinates>) : InitialLocation()
    }

    companion object {
        fun createDefault(): DeliMapStartParams =
            DeliMapStartParams(
                initialLocation = InitialLocation.CurrentRegion
            )
    }
}
