package ru.belnolor.deli_dgis.data.polygon

import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.deli_dgis.data.options.DGisFillOptions
import ru.belnolor.deli_dgis.data.options.DGisStrokeOptions

/**
 * Fill and stroke may each be null; inner holds the holes, one ring of points each.
 */
data class DGisPolygonData(
    val privateIdentifier: String,
    val outer: List<DGisCoordinates>,
    val inner: List<List<DGisCoordinates>>,
    val fillOptions: DGisFillOptions?,
    val strokeOptions: DGisStrokeOptions?,
)
