/*
 * Groups all polygons shown for one zone category under that category's id.
 */
package ru.belnolor.map_new.domain.entity

import ru.belnolor.deli_dgis.data.polygon.DGisPolygonData
import ru.belnolor.map_new.domain.object_ids.PolygonId

data class GeoZoneData(
    val id: PolygonId,
    val polygonsData: List<DGisPolygonData>
)
