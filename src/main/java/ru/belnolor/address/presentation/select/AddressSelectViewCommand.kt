/*
 * Defines the one-shot commands the address-select screen sends to its view: moving the map,
 * toggling location, drawing zones, showing errors and alerts, asking for location permission,
 * opening search or exiting. Each subclass carries only the data its action needs.
 */
package ru.belnolor.address.presentation.select

import ru.belnolor.map_new.domain.entity.GeoZoneData
import ru.belnolor.address.navigation.AddressSearchStartParams
import ru.belnolor.components.error.UiError
import ru.belnolor.deli_dgis.data.DGisCoordinates

sealed class AddressSelectViewCommand {

    /**
     * zoom defaults to 15 when the caller gives none.
     */
    data class MoveToLocation(
        val location: DGisCoordinates,
        val zoom: Float = 15.0f
    ) : AddressSelectViewCommand()

    data class ToggleLocation(val allow: Boolean) : AddressSelectViewCommand()

    data class ShowZones(val data: List<GeoZoneData>) : AddressSelectViewCommand()

    data class ShowError(val uiError: UiError, val onActionClick: (String?) -> Unit) :
        AddressSelectViewCommand()

    data class OpenSearch(val params: AddressSearchStartParams) : AddressSelectViewCommand()

    object Exit : AddressSelectViewCommand()

    data object ShowGeoPermissionsDeniedAlert : AddressSelectViewCommand()

    data object RequestLocationPermission : AddressSelectViewCommand()
}
