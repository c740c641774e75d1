/*
 * Chooses which geo zone polygons to draw for the current camera zoom. buildZones maps each zone
 * type to its PolygonId and leaves an entry null when the zoom is too low or the zone is missing.
 * defaultZones returns the same four keys, all set to null.
 */
package ru.belnolor.cars.presentation.mapper

import ru.belnolor.geo_zones.domain.entity.GeoZone
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.map_new.domain.entity.GeoZoneData
import ru.belnolor.map_new.domain.entity.MapCamera
import ru.belnolor.map_new.domain.object_ids.PolygonId
import ru.belnolor.map_new.presentation.mapper.GeoZonesMapper
import ru.belnolor.util.extensions.orZeroFloat

internal class CarsZonesMapper(
    private val zoneMapper: GeoZonesMapper,
) {

    fun defaultZones() = mapOf(
        PolygonId.DRIVING to null,
        PolygonId.PARKING to null,
        PolygonId.PAID to null,
        PolygonId.TRANSIT to null,
    )

    fun buildZones(
        camera: MapCamera?,
        zones: Map<GeoZoneType, GeoZone?>,
    ): Map<PolygonId, GeoZoneData?> {
        // A null camera counts as zoom 0, which hides every zone.
        val zoom = camera?.zoom.orZeroFloat()
        // Driving zones appear from zoom 5, while parking, paid and destination zones need zoom 9.
        // At zoom 7, for example, only DRIVING can be non-null.
        val driving = zones
            .takeIf { zoom >= 5 }
            ?.get(GeoZoneType.Driving)
            ?.let(zoneMapper::mapGeoZone)
        val parking = zones
            .takeIf { zoom >= 9 }
            ?.get(GeoZoneType.Parking)
            ?.let(zoneMapper::mapGeoZone)
        val paid = zones
            .takeIf { zoom >= 9 }
            ?.get(GeoZoneType.Paid)
            ?.let(zoneMapper::mapGeoZone)
        // The Destination zone type is stored under the TRANSIT polygon id.
        val transit = zones
            .takeIf { zoom >= 9 }
            ?.get(GeoZoneType.Destination)
            ?.let(zoneMapper::mapGeoZone)
        return mapOf(
            PolygonId.DRIVING to driving,
            PolygonId.PARKING to parking,
            PolygonId.PAID to paid,
            PolygonId.TRANSIT to transit,
        )
    }
}
