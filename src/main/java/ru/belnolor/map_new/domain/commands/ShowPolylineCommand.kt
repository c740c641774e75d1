/*
 * Hands one polyline to the helper's setPolyline under the source name Sources gives for the
 * PolylineId. The options are wrapped in a DGisPolyline whose first argument is the id's name.
 */
package ru.belnolor.map_new.domain.commands

import ru.belnolor.deli_dgis.DGisMapHelper
import ru.belnolor.deli_dgis.data.DGisPolyline
import ru.belnolor.map_new.domain.Sources
import ru.belnolor.map_new.domain.object_ids.PolylineId

/**
 * Команда на показ полилинии на карте
 */
internal class ShowPolylineCommand(
    private val polylineId: PolylineId,
    private val options: DGisPolyline.Options
) : DeliMapCommand {

    override fun apply(map: DGisMapHelper) {
        map.setPolyline(
            Sources.polylineSourceName(polylineId),
            DGisPolyline(polylineId.name, options)
        )
    }
}
