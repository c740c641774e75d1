package ru.belnolor.deli_dgis.data.polygon

import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.deli_dgis.data.options.DGisFillOptions
import ru.belnolor.deli_dgis.data.options.DGisStrokeOptions

/**
 * Fill and stroke may each be null; holes is one flat list of points, not a list of rings.
 */
data class DGisPolygonData(
    val id: String,
    val outlines: List<DGisCoordinates>,
    val holes: List<DGisCoordinates>,
    val fill: DGisFillOptions?,
    val stroke: DGisStrokeOptions?,
)
