/*
 * Switches the map between a locked navigation view and free browsing, depending on the mode.
 * Enabled turns off scaling, rotation and tilt gestures, then moves to the user's location at zoom
 * 18 and tilt 60. Disabled turns scaling and tilt back on and stops following the position.
 */
package ru.belnolor.map_new.domain.commands

import ru.belnolor.deli_dgis.DGisMapHelper
import ru.belnolor.deli_dgis.data.options.DGisMapInteractionOptions
import ru.belnolor.map_new.domain.entity.NavigationMode

internal class SetNavigationModeCommand(private val mode: NavigationMode) : DeliMapCommand {

    override fun apply(map: DGisMapHelper) = when (mode) {
        is NavigationMode.Enabled -> {
            // Gestures are locked before the move, so scaling and tilt gestures cannot alter the
            // fixed zoom and tilt set next.
            map.updateMapInteraction(
                DGisMapInteractionOptions(
                    scalingEnabled = false,
                    rotationEnabled = false,
                    tiltEnabled = false,
                )
            )
            map.moveTo(
                coordinates = mode.userLocation,
                zoom = ZOOM,
                tilt = TILT,
            )
        }

        is NavigationMode.Disabled -> {
            // Rotation stays disabled in both modes, and only scaling and tilt change.
            map.updateMapInteraction(
                DGisMapInteractionOptions(
                    scalingEnabled = true,
                    rotationEnabled = false,
                    tiltEnabled = true
                )
            )
            map.stopFollowingPosition()
        }
    }

    private companion object {
        private const val ZOOM = 18.0f
        private const val TILT = 60.0f
    }
}
