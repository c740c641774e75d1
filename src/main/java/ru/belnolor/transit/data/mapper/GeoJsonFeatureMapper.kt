package ru.belnolor.transit.data.mapper

import ru.belnolor.geo_zones.data.dto.GeoJsonBody
import ru.belnolor.geo_zones.data.dto.GeoJsonProperties
import ru.belnolor.geo_zones.data.mapper.GeoZoneMapper
import ru.belnolor.geo_zones.domain.entity.GeoZone
import ru.belnolor.geo_zones.domain.entity.GeoZoneProperties
import ru.belnolor.geo_zones.domain.entity.GeoZoneType

class GeoJsonFeatureMapper(
    private val geoZoneMapper: GeoZoneMapper,
) {

    fun buildGeoZone(
        type: GeoZoneType,
        geoJson: GeoJsonBody?,
    ): GeoZone {
        val features = geoJson?.features
        val combiner = geoZoneMapper.toZoneCombiner(type, features)
        // If geoJson or the combiner is null, the zone has no areas or pins. The hint is always
        // empty from this builder.
        return GeoZone(
            type = type,
            data = combiner?.areas ?: emptyList(),
            pins = combiner?.pins ?: emptyList(),
            hint = emptyList(),
        )
    }

    fun mapGeoZoneProperties(
        type: GeoZoneType,
        geoJsonProperties: GeoJsonProperties?,
    ): GeoZoneProperties {
        return geoZoneMapper.toZoneProperties(type, geoJsonProperties)
    }
}
