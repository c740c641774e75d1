/*
 * Serializable base for address-selection launch parameters; subclasses override the open
 * properties and carry the nested search parameters with them.
 */
package ru.belnolor.address.navigation

import ru.belnolor.util.data.LatLon
import java.io.Serializable

abstract class AddressSelectStartParams(
    open val initialMapPosition: MapPosition,
    open val innerSearchParams: AddressSearchStartParams,
    open val allowUserLocation: Boolean
) : Serializable {

    /**
     * Starting map position: the user's location, the region, or an explicit coordinate.
     */
    sealed class MapPosition : Serializable {
        object User : MapPosition()
        object Region : MapPosition()
        data class Location(val location: LatLon) : MapPosition()
    }
}
