/*
 * Moves the camera to fit a list of coordinates, packing animation, zoom, tilt, bearing and
 * padding into one DGisCameraOptions for the helper. It reports that any other MoveMapCommand can
 * replace it, so a newer move may supersede it before it is applied.
 */
package ru.belnolor.map_new.domain.commands

import ru.belnolor.deli_dgis.DGisMapHelper
import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.deli_dgis.data.options.DGisCameraOptions

internal class MoveMapCommand(
    private val coordinates: List<DGisCoordinates>,
    private val animate: Boolean = true,
    private val padding: Int = 0,
    private val zoom: Float? = null,
    private val bearing: Double? = null,
    private val tilt: Float? = null,
    private val onMoveCompleted: (() -> Unit)? = null,
) : DeliMapCommand {
    /**
     * Null zoom, bearing and tilt pass through as null, padding defaults to 0, and onMoveCompleted
     * goes to moveCamera unchanged.
     */
    override fun apply(map: DGisMapHelper) {
        map.moveCamera(
            coordinates = coordinates,
            cameraOptions = DGisCameraOptions(
                animate = animate,
                zoom = zoom,
                tilt = tilt,
                bearing = bearing,
                padding = padding
            ),
            onMoveCompleted = onMoveCompleted
        )
    }

    /**
     * Replacement depends only on the type, never on the coordinates or options.
     */
    override fun isReplaceableBy(command: DeliMapCommand) = command is MoveMapCommand
}
