/*
 * Converts a GeoJSON response into a GeoZone for a given zone type. Each feature is routed by its
 * geometry: points with properties become pins, polygons become one area, and multipolygons become
 * one area per polygon. Ring lists are split into an outer boundary and inner border rings, and
 * positions are swapped from GeoJSON's longitude-latitude order. Area colours and stroke width go
 * through GeoZonePropertiesMapper, while hints and analytics events go through their own mappers.
 */
package ru.belnolor.geo_zones.data.mapper

import ru.belnolor.analytics_events_api.data.mapper.AnalyticsEventsMapper
import ru.belnolor.common.data.dto.HintDto
import ru.belnolor.components.data.mapper.HintDtoMapper
import ru.belnolor.geo_zones.data.dto.GeoJsonFeature
import ru.belnolor.geo_zones.data.dto.GeoJsonGeometry
import ru.belnolor.geo_zones.data.dto.GeoJsonProperties
import ru.belnolor.geo_zones.data.dto.GeoJsonResponse
import ru.belnolor.geo_zones.data.mapper.properties.GeoZonePropertiesMapper
import ru.belnolor.geo_zones.domain.entity.GeoZone
import ru.belnolor.geo_zones.domain.entity.GeoZoneArea
import ru.belnolor.geo_zones.domain.entity.GeoZoneCombiner
import ru.belnolor.geo_zones.domain.entity.GeoZonePin
import ru.belnolor.geo_zones.domain.entity.GeoZoneProperties
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.extensions.withOpacity

internal class GeoJsonFeatureMapper(
    private val hintDtoMapper: HintDtoMapper,
    private val analyticsEventsMapper: AnalyticsEventsMapper,
    private val geoZonePropertiesMapper: GeoZonePropertiesMapper
) {

    fun toGeoZone(
        type: GeoZoneType,
        resp: GeoJsonResponse
    ): GeoZone {
        // A missing geoJson or feature list leaves areas and pins empty, while hints are still
        // mapped.
        val combiner = resp.geoJson?.features?.toZoneCombiner(type)
        return GeoZone(type, combiner?.areas.orEmpty(), combiner?.pins.orEmpty(), resp.hint.toHints())
    }

    private fun List<GeoJsonFeature?>.toZoneCombiner(type: GeoZoneType): GeoZoneCombiner {
        val areas = mutableListOf<GeoZoneArea>()
        val dots = mutableListOf<GeoZonePin>()
        this.forEach {
            val properties = it?.properties
            when (val geometry = it?.geometry) {
                // Null features and features without geometry are skipped.
                null -> Unit
                is GeoJsonGeometry.Point -> {
                    val coordinates = geometry.coordinates
                    // A point lacking coordinates or properties yields no pin.
                    if (coordinates != null && properties != null) {
                        dots.add(
                            GeoZonePin(
                                id = it.id.orEmpty(),
                                position = coordinates.toLatLon(),
                                title = properties.title.orEmpty(),
                                color = properties.color.orEmpty(),
                                iconUrl = properties.iconUrl.toIconUrl(),
                                hintBlocks = hintDtoMapper.toUiBlocks(properties.hint),
                                analyticsEventsWithParameters = analyticsEventsMapper.toEvents(properties.analyticsEventsWithParameters.orEmpty())
                            )
                        )
                    }
                }
                is GeoJsonGeometry.Polygon -> {
                    areas.add(
                        GeoZoneArea(
                            id = it.id.orEmpty(),
                            points = geometry.coordinates.toPolygon(),
                            borderPolygons = geometry.coordinates.toPolygonsOfMultiPolygon(),
                            properties = properties.toZoneProperties(type)
                        )
                    )
                }
                is GeoJsonGeometry.MultiPolygon -> {
                    // Each non-null polygon becomes its own area, so one feature can add several
                    // areas that share the same id and properties.
                    geometry.coordinates?.forEach { multiPolygonPoints ->
                        if (multiPolygonPoints != null) {
                            areas.add(
                                GeoZoneArea(
                                    id = it.id.orEmpty(),
                                    points = multiPolygonPoints.toPolygon(),
                                    borderPolygons = multiPolygonPoints.toPolygonsOfMultiPolygon(),
                                    properties = properties.toZoneProperties(type)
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
     * Takes only the first ring, which is the outer boundary in GeoJSON; a null list or no rings
     * gives an empty list, while a null position inside that ring throws in toLatLon.
     */
    private fun List<List<List<Number>?>?>?.toPolygon(): List<LatLon> =
        this?.firstOrNull()
            ?.map { it.toLatLon() }
            .orEmpty()

    /**
     * Inner rings are everything after the first; null rings and rings with fewer than two
     * non-null positions are dropped, and null positions are removed. Example: [outer, 4-point
     * ring, null, 1-point ring] gives one list of 4 points.
     */
    private fun List<List<List<Number>?>?>?.toPolygonsOfMultiPolygon(): List<List<LatLon>> =
        this?.takeIf { it.size > 1 }?.drop(1)
            ?.mapNotNull { boundsPoints ->
                boundsPoints?.filterNotNull()?.takeIf { it.size > 1 }?.map { it.toLatLon() }
            }
            .orEmpty()

    /**
     * GeoJSON stores longitude first, so index 1 goes first: [37.6, 55.7] becomes LatLon(55.7,
     * 37.6); a null list or one with fewer than two numbers throws.
     */
    private fun List<Number>?.toLatLon(): LatLon =
        LatLon(this!![1].toDouble(), this[0].toDouble())

    private fun HintDto?.toHints() =
        this?.let { hintDtoMapper.toUiBlocks(it) }.orEmpty()

    /**
     * Missing properties pass nulls to the properties mapper; the zone type is passed for fill
     * opacity and stroke width but not for stroke opacity.
     */
    private fun GeoJsonProperties?.toZoneProperties(type: GeoZoneType) =
        GeoZoneProperties(
            fillColor = this?.fillColor.orEmpty().withOpacity(
                geoZonePropertiesMapper.toFillOpacity(this?.fillOpacity, type)
            ),
            strokeColor = this?.strokeColor.orEmpty().withOpacity(
                geoZonePropertiesMapper.toStrokeOpacity(this?.strokeOpacity)
            ),
            strokeWidth = geoZonePropertiesMapper.toStrokeWidth(this?.strokeWidth, type)
        )
}
