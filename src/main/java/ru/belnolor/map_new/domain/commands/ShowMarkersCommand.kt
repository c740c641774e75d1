/*
 * Hands one group of markers to the helper's setMarkers. Sources gives the source name for the
 * MarkerId, and the id's name becomes the group id of the DGisMarkers built around the options.
 */
package ru.belnolor.map_new.domain.commands

import ru.belnolor.deli_dgis.DGisMapHelper
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.map_new.domain.Sources
import ru.belnolor.map_new.domain.object_ids.MarkerId

/**
 * Команда на показ на экране набора маркеров одной группы
 */
internal class ShowMarkersCommand(
    private val markerId: MarkerId,
    private val options: List<DGisMarkers.Options>,
) : DeliMapCommand {

    override fun apply(map: DGisMapHelper) {
        map.setMarkers(
            Sources.markerSourceName(markerId),
            DGisMarkers(groupId = markerId.name, options = options)
        )
    }
}
