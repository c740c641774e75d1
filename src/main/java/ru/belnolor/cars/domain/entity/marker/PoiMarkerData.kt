/*
 * Describes one point of interest to place on the map: its id, the zoom-level rule for showing it,
 * where it sits, its pin icon and an optional hint.
 */
package ru.belnolor.cars.domain.entity.marker

import ru.belnolor.cars.domain.entity.PoiId
import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.poi.domain.entity.PoiShowOnZoomLevel

internal data class PoiMarkerData(
    val id: PoiId,
    val showOnZoomLevel: PoiShowOnZoomLevel,
    val position: Position,
    val pinIcon: DGisMarkers.Options.Icon,
    val hintData: HintData?
) {

    /**
     * Placed either at map coordinates or at a screen point given as screenX and screenY.
     */
    sealed class Position {

        data class Coordinates(
            val coordinates: DGisCoordinates
        ) : Position()

        /**
         * A screen-based position stores raw Double pixel values, not map coordinates.
         */
        data class ByScreen(
            val screenX: Double,
            val screenY: Double
        ) : Position()
    }

    /**
     * Holds the icon and its vertical and horizontal anchors for the hint marker. A null hintData
     * on the parent carries none of these.
     */
    data class HintData(
        val hintIcon: DGisMarkers.Options.Icon,
        val hintVerticalAnchor: DGisMarkers.Options.VerticalAnchor,
        val hintHorizontalAnchor: DGisMarkers.Options.HorizontalAnchor
    )
}
