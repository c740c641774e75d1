package ru.belnolor.deli_dgis

import ru.alneria.sdk.map.MapObject

/**
 * The full list of map objects one source should show now.
 */
internal data class DGisMapInteraction(
    val sourceId: String,
    val mapObjects: List<MapObject>,
) {
    val objects: List<MapObject> get() = mapObjects
}
