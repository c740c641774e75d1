/*
 * Holds the inputs for the cars map controls: the grandLocation flag, user and rent car locations,
 * camera, visibility switches, bottom padding, the free cars and navigation modes, readiness
 * flags, control data and an unread message count. createDefault gives the starting value, and
 * being a data class, a changed payload is a copy with some fields replaced.
 */
package ru.belnolor.cars.presentation

import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.entity.MapControlsData
import ru.belnolor.cars.presentation.data.CarsDataReadyState
import ru.belnolor.cars.presentation.data.CarsNavigationMode
import ru.belnolor.map_new.domain.entity.MapCamera
import ru.belnolor.util.data.LatLon

/**
 * Equality covers all fourteen fields, so payloads with the same values compare equal.
 */
data class CarsControlsViewPayload(
    val grandLocation: Boolean,
    val userLocation: LatLon?,
    val rentCarLocation: LatLon?,
    val camera: MapCamera?,
    val showControls: Boolean,
    val showLocation: Boolean,
    val showFilters: Boolean,
    val bottomActionsPadding: Int,
    val freeCarsMode: FreeCarsMode,
    val navigationMode: CarsNavigationMode,
    val dataReadyState: CarsDataReadyState,
    val isMapReady: Boolean,
    val controlsData: MapControlsData,
    val unreadMessagesCount: Int,
) {
    companion object {
        /**
         * Default payload.
         */
        fun createDefault(): CarsControlsViewPayload {
            // The default payload has no locations or camera, shows controls, location and
            // filters, sets both modes to NotAllowed, marks the map not ready and has zero padding
            // and zero unread messages.
            return CarsControlsViewPayload(
                grandLocation = false,
                userLocation = null,
                rentCarLocation = null,
                camera = null,
                showControls = true,
                showLocation = true,
                showFilters = true,
                bottomActionsPadding = 0,
                freeCarsMode = FreeCarsMode.NotAllowed,
                navigationMode = CarsNavigationMode.NotAllowed,
                dataReadyState = CarsDataReadyState(false, false, true, true),
                isMapReady = false,
                controlsData = MapControlsData.createDefault(),
                unreadMessagesCount = 0,
            )
        }
    }
}
