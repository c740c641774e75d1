/*
 * Turns optional style values from zone data into concrete stroke widths and opacities. A value
 * that is given is kept as is; a missing one falls back to a default picked by zone type.
 */
package ru.belnolor.geo_zones.data.mapper.properties

import ru.belnolor.geo_zones.domain.entity.GeoZoneType

internal class GeoZonePropertiesMapperImpl : GeoZonePropertiesMapper {

    private companion object {
        private const val DRIVING_STROKE_WIDTH = 3f
        private const val PARKING_STROKE_WIDTH = 2f
        private const val UNKNOWN_ZONE_STROKE_WIDTH = 0f

        private const val DRIVING_FILL_OPACITY = 0f
        private const val PARKING_FILL_OPACITY = 0.06f
        private const val UNKNOWN_ZONE_FILL_OPACITY = 1f
    }

    /**
     * A null width falls back by type: Driving gives 3, Parking gives 2 and any other type gives
     * 0, so an unknown zone without a width draws no outline.
     */
    override fun toStrokeWidth(width: Float?, type: GeoZoneType): Float = when {
        width != null -> width
        type is GeoZoneType.Driving -> DRIVING_STROKE_WIDTH
        type is GeoZoneType.Parking -> PARKING_STROKE_WIDTH
        else -> UNKNOWN_ZONE_STROKE_WIDTH
    }

    override fun toFillOpacity(opacity: Float?, type: GeoZoneType): Float = when {
        opacity != null -> opacity
        type is GeoZoneType.Driving -> DRIVING_FILL_OPACITY
        type is GeoZoneType.Parking -> PARKING_FILL_OPACITY
        else -> UNKNOWN_ZONE_FILL_OPACITY
    }

    /**
     * Stroke opacity does not depend on type; null becomes 1, fully opaque.
     */
    override fun toStrokeOpacity(opacity: Float?): Float =
        opacity ?: UNKNOWN_ZONE_FILL_OPACITY

}
