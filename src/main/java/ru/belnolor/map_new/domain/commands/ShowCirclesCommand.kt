/*
 * Hands one group of circles to the helper's setCircles. Sources gives the source name for the
 * CircleId, and the id's name becomes the group id, so each CircleId has one source and one group.
 */
package ru.belnolor.map_new.domain.commands

import ru.belnolor.deli_dgis.DGisMapHelper
import ru.belnolor.deli_dgis.data.DGisCircles
import ru.belnolor.map_new.domain.Sources
import ru.belnolor.map_new.domain.object_ids.CircleId

/**
 * Команда на показ на экране набора кругов одной группы
 */
internal class ShowCirclesCommand(
    private val circleId: CircleId,
    private val options: List<DGisCircles.Options>
) : DeliMapCommand {

    override fun apply(map: DGisMapHelper) {
        map.setCircles(
            Sources.circleSourceName(circleId),
            DGisCircles(groupId = circleId.name, options = options)
        )
    }
}
