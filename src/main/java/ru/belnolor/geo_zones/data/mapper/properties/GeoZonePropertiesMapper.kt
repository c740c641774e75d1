package ru.belnolor.geo_zones.data.mapper.properties

import ru.belnolor.geo_zones.domain.entity.GeoZoneType

/**
 * Fills in the style values a GeoJSON feature leaves out.
 */
interface GeoZonePropertiesMapper {

    fun toStrokeWidth(width: Float?, type: GeoZoneType): Float

    fun toFillOpacity(opacity: Float?, type: GeoZoneType): Float

    fun toStrokeOpacity(opacity: Float?): Float
}
