/*
 * Hands polygons to setPolygons under the source name Sources gives for the PolygonId. Unlike
 * circles and markers, no group id is built, and the data list is passed as is.
 */
package ru.belnolor.map_new.domain.commands

import ru.belnolor.deli_dgis.DGisMapHelper
import ru.belnolor.deli_dgis.data.polygon.DGisPolygonData
import ru.belnolor.map_new.domain.Sources
import ru.belnolor.map_new.domain.object_ids.PolygonId

/**
 * Команда на показ на экране набора полигонов одной группы
 */
internal class ShowPolygonsCommand(
    private val polygonId: PolygonId,
    private val data: List<DGisPolygonData>
) : DeliMapCommand {

    override fun apply(map: DGisMapHelper) {
        map.setPolygons(Sources.polygonSourceName(polygonId), data)
    }
}
