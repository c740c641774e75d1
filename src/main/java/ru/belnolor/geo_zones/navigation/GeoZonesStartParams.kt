package ru.belnolor.geo_zones.navigation

import java.io.Serializable
import ru.belnolor.util.data.LatLon

/**
 * What the zones screen opens with, and the map area it starts from (null: none known).
 */
data class GeoZonesStartParams(
    val type: Type,
    val area: Area? = null,
    val analyticsSectionParameter: String? = null,
) : Serializable {

    sealed class Type : Serializable {
        data object PaidZones : Type()

        data class PaidZone(val id: String) : Type()
    }

    data class Area(val to: LatLon, val from: LatLon) : Serializable
}
