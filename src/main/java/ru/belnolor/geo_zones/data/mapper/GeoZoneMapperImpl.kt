/*
 * Maps GeoJSON features to zone areas and pins, grouped in a GeoZoneCombiner. Point features
 * become pins carrying their own pin styling, polygons become one area, and each polygon of a
 * multipolygon becomes a separate area. Ring helpers take the first ring as the area outline and
 * later rings as border polygons, converting positions from longitude-latitude order. Area styling
 * defers opacity and width to GeoZonePropertiesMapper, while pin styling uses fixed defaults.
 */
package ru.belnolor.geo_zones.data.mapper

import ru.belnolor.analytics_events_api.data.mapper.AnalyticsEventsMapper
import ru.belnolor.components.data.mapper.HintDtoMapper
import ru.belnolor.geo_zones.data.dto.GeoJsonFeature
import ru.belnolor.geo_zones.data.dto.GeoJsonGeometry
import ru.belnolor.geo_zones.data.dto.GeoJsonProperties
import ru.belnolor.geo_zones.data.mapper.properties.GeoZonePropertiesMapper
import ru.belnolor.geo_zones.domain.entity.GeoZoneArea
import ru.belnolor.geo_zones.domain.entity.GeoZoneCombiner
import ru.belnolor.geo_zones.domain.entity.GeoZonePin
import ru.belnolor.geo_zones.domain.entity.GeoZonePinProperties
import ru.belnolor.geo_zones.domain.entity.GeoZoneProperties
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.extensions.orZeroFloat
import ru.belnolor.util.extensions.orZeroInt
import ru.belnolor.util.extensions.withOpacity

class GeoZoneMapperImpl(
    private val hintDtoMapper: HintDtoMapper,
    private val analyticsEventsMapper: AnalyticsEventsMapper,
    private val geoZonePropertiesMapper: GeoZonePropertiesMapper
) : GeoZoneMapper {

    override fun toZoneCombiner(type: GeoZoneType, features: List<GeoJsonFeature?>?): GeoZoneCombiner? {
        // A null or empty feature list returns null rather than an empty combiner, but a list with
        // only unusable features still returns an empty combiner.
        if (features.isNullOrEmpty()) return null
        val areas = arrayListOf<GeoZoneArea>()
        val dots = arrayListOf<GeoZonePin>()
        features.forEach {
            val properties = it?.properties
            when (val geometry = it?.geometry) {
                // Null features and features without geometry add nothing.
                null -> null
                is GeoJsonGeometry.Point -> {
                    // Yields null, and so no pin, when the point lacks coordinates or properties.
                    val pin = it.toZonePin(properties, geometry.coordinates)
                    pin?.let { dot -> dots.add(dot) }
                }
                is GeoJsonGeometry.Polygon -> {
                    areas.add(
                        GeoZoneArea(
                            id = it.id.orEmpty(),
                            points = toLatLonRing(geometry.coordinates),
                            borderPolygons = toPolygonRings(geometry.coordinates),
                            properties = toZoneProperties(type, properties)
                        )
                    )
                }
                is GeoJsonGeometry.MultiPolygon -> {
                    // Every non-null polygon becomes a separate area reusing the feature id and
                    // properties, so ids can repeat.
                    geometry.coordinates?.forEach { multiPolygonPoints ->
                        if (multiPolygonPoints != null) {
                            areas.add(
                                GeoZoneArea(
                                    id = it.id.orEmpty(),
                                    points = toLatLonRing(multiPolygonPoints),
                                    borderPolygons = toPolygonRings(multiPolygonPoints),
                                    properties = toZoneProperties(type, properties)
                                )
                            )
                        }
                    }
                }
            }
        }
        return GeoZoneCombiner(areas, dots)
    }

    /**
     * Fill and stroke colours get their opacities from GeoZonePropertiesMapper; fill opacity and
     * stroke width also depend on the zone type, while stroke opacity does not.
     */
    override fun toZoneProperties(type: GeoZoneType, geoJsonProperties: GeoJsonProperties?) =
        GeoZoneProperties(
            fillColor = geoJsonProperties?.fillColor.orEmpty().withOpacity(
                opacity = geoZonePropertiesMapper.toFillOpacity(geoJsonProperties?.fillOpacity, type)
            ),
            strokeColor = geoJsonProperties?.strokeColor.orEmpty().withOpacity(
                opacity = geoZonePropertiesMapper.toStrokeOpacity(geoJsonProperties?.strokeOpacity)
            ),
            strokeWidth = geoZonePropertiesMapper.toStrokeWidth(geoJsonProperties?.strokeWidth, type)
        )

    private fun GeoJsonFeature.toZonePin(
        properties: GeoJsonProperties?,
        coordinates: List<Number>?
    ): GeoZonePin? =
        if (coordinates != null && properties != null) {
            GeoZonePin(
                id = id.orEmpty(),
                position = coordinates.toLatLon(),
                title = properties.title.orEmpty(),
                color = properties.color.orEmpty(),
                iconUrl = properties.iconUrl.toIconUrl(),
                hintBlocks = hintDtoMapper.toUiBlocks(properties.hint),
                properties = toPinProperties(properties),
                analyticsEventsWithParameters = analyticsEventsMapper.toEvents(properties.analyticsEventsWithParameters.orEmpty())
            )
        } else {
            null
        }

    /**
     * GeoJSON order is longitude then latitude, so [30.3, 59.9] becomes LatLon(59.9, 30.3); a null
     * list or one with fewer than two numbers throws.
     */
    private fun List<Number>?.toLatLon(): LatLon =
        LatLon(this!![1].toDouble(), this[0].toDouble())

    /**
     * Rings after the first, only when there are at least two rings; null rings and rings with
     * fewer than two non-null positions are dropped. Example: [outer, 5-point ring, 1-point ring]
     * gives one 5-point list.
     */
    override fun toPolygonRings(list: List<List<List<Number>?>?>?): List<List<LatLon>> =
        list?.takeIf { it.size > 1 }
            ?.drop(1)
            ?.mapNotNull { it?.filterNotNull()?.takeIf { points -> points.size > 1 }?.map { point -> point.toLatLon() } }
            .orEmpty()

    /**
     * First ring only; a null list or no rings gives an empty list, and a null position in that
     * ring throws.
     */
    override fun toLatLonRing(list: List<List<List<Number>?>?>?): List<LatLon> =
        list?.firstOrNull()?.map { it.toLatLon() }.orEmpty()

    fun toPinProperties(geoJsonProperties: GeoJsonProperties?): GeoZonePinProperties {
        val fillColor = geoJsonProperties?.fillColor.orEmpty()
        // Pins default missing opacities to 1f and missing stroke width and radius to zero,
        // regardless of the zone type.
        val fillOpacity = geoJsonProperties?.fillOpacity ?: 1f
        val strokeColor = geoJsonProperties?.strokeColor.orEmpty()
        val strokeOpacity = geoJsonProperties?.strokeOpacity ?: 1f
        return GeoZonePinProperties(
            fillColor = fillColor.withOpacity(fillOpacity),
            strokeColor = strokeColor.withOpacity(strokeOpacity),
            strokeWidth = geoJsonProperties?.strokeWidth.orZeroFloat(),
            radius = geoJsonProperties?.radius.orZeroInt()
        )
    }
}
