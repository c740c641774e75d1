/*
 * Converts screen positions to DGisCoordinates through the SDK Projection. Either method returns
 * null whenever screenToMap yields null.
 */
package ru.belnolor.deli_dgis.data

import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.alneria.sdk.map.Projection
import ru.alneria.sdk.map.ScreenPoint

class DGisCameraProjection(
    private val projection: Projection
) {
    fun screenToCoordinates(x: Float, y: Float): DGisCoordinates? =
        projection.screenToMap(ScreenPoint(x, y))?.toDGisCoordinates()

    fun screenPointToCoordinates(screenPoint: ScreenPoint): DGisCoordinates? =
        projection.screenToMap(screenPoint)?.toDGisCoordinates()
}
