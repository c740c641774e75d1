/*
 * Turns a GeoZone into map-ready data. mapGeoZone picks a builder by zone type. The builder
 * converts each area's outline and holes into DGis coordinates and its properties into fill and
 * stroke options. The polygons are then paired with a PolygonId chosen from the same type.
 * toPolygonMarkers separately turns the zone's pins into marker options, drawing each pin's bitmap
 * through GeoZonePinMarkerFactory, while resourceManager supplies default colors only to the
 * driving and parking builders.
 */
package ru.belnolor.map_new.presentation.mapper

import ru.belnolor.common.domain.exceptions.UnknownItemException
import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.deli_dgis.data.options.DGisFillOptions
import ru.belnolor.deli_dgis.data.options.DGisStrokeOptions
import ru.belnolor.deli_dgis.data.polygon.DGisPolygonData
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.geo_zones.domain.entity.GeoZone
import ru.belnolor.geo_zones.domain.entity.GeoZoneProperties
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.map_new.R
import ru.belnolor.map_new.domain.entity.GeoZoneData
import ru.belnolor.map_new.domain.object_ids.PolygonId
import ru.belnolor.map_new.presentation.mapper.marker.GeoZonePinMarkerFactory
import ru.belnolor.util.android.extensions.parseColorOrDefault
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.domain.ResourceManager

class GeoZonesMapper(
    private val resourceManager: ResourceManager,
    private val geoZonePinMarkerFactory: GeoZonePinMarkerFactory,
) {

    /**
     * Each area becomes one polygon keyed by its id. The area whose id equals selectedGeoZoneId
     * takes fill color, stroke width and stroke color from activeGeoZoneProperties. Every other
     * area, and every area when activeGeoZoneProperties is null, keeps its own properties.
     * Example: with selected id "a" and non-null active properties, area "a" gets the active style
     * and area "b" its own.
     */
    private fun toDestinationPolygons(
        geoZone: GeoZone,
        activeGeoZoneProperties: GeoZoneProperties?,
        selectedGeoZoneId: String?,
    ): List<DGisPolygonData> {
        return geoZone.data.map { area ->
            DGisPolygonData(
                privateIdentifier = area.id,
                outer = area.outline.toCoordinates(),
                inner = area.holes.toLatLonLists(),
                fillOptions = DGisFillOptions(
                    color = when {
                        // The same condition is repeated for each of the three style values, so a
                        // change to how selection works must be made in all three to keep fill and
                        // stroke in step.
                        area.id == selectedGeoZoneId && activeGeoZoneProperties != null -> {
                            activeGeoZoneProperties
                        }

                        else -> {
                            area.properties
                        }
                    }.fillColor.parseColorOrDefault()
                ),
                strokeOptions = DGisStrokeOptions(
                    width = when {
                        area.id == selectedGeoZoneId && activeGeoZoneProperties != null -> {
                            activeGeoZoneProperties
                        }

                        else -> {
                            area.properties
                        }
                    }.strokeWidth,
                    color = when {
                        area.id == selectedGeoZoneId && activeGeoZoneProperties != null -> {
                            activeGeoZoneProperties
                        }

                        else -> {
                            area.properties
                        }
                    }.strokeColor.parseColorOrDefault(),
                )
            )
        }
    }

    /**
     * Built like the paid and region polygons, except that the stroke color is parsed with the
     * color resource R.color.b, read through resourceManager, as parseColorOrDefault's default.
     */
    private fun toDrivingPolygons(geoZone: GeoZone): List<DGisPolygonData> {
        return geoZone.data.map { area ->
            DGisPolygonData(
                privateIdentifier = area.id,
                outer = area.outline.toCoordinates(),
                inner = area.holes.toLatLonLists(),
                fillOptions = DGisFillOptions(
                    color = area.properties.fillColor.parseColorOrDefault()
                ),
                strokeOptions = DGisStrokeOptions(
                    width = area.properties.strokeWidth,
                    color = area.properties.strokeColor.parseColorOrDefault(
                        resourceManager.getInteger(R.color.b)
                    )
                )
            )
        }
    }

    /**
     * Fill gets R.color.a and stroke gets R.color.c as parseColorOrDefault's defaults.
     */
    private fun toParkingPolygons(geoZone: GeoZone): List<DGisPolygonData> {
        // distinct() drops areas that are equal by equals() before mapping, keeping the first, so
        // a repeated area gives one polygon; the other builders keep duplicates.
        return geoZone.data.distinct().map { area ->
            DGisPolygonData(
                privateIdentifier = area.id,
                outer = area.outline.toCoordinates(),
                inner = area.holes.toLatLonLists(),
                fillOptions = DGisFillOptions(
                    color = area.properties.fillColor.parseColorOrDefault(
                        resourceManager.getInteger(R.color.a)
                    )
                ),
                strokeOptions = DGisStrokeOptions(
                    width = area.properties.strokeWidth,
                    color = area.properties.strokeColor.parseColorOrDefault(
                        resourceManager.getInteger(R.color.c)
                    )
                )
            )
        }
    }

    /**
     * Uses each area's own fill color, stroke width and stroke color, passing no default to
     * parseColorOrDefault.
     */
    private fun toPaidPolygons(geoZone: GeoZone): List<DGisPolygonData> {
        return geoZone.data.map { area ->
            DGisPolygonData(
                privateIdentifier = area.id,
                outer = area.outline.toCoordinates(),
                inner = area.holes.toLatLonLists(),
                fillOptions = DGisFillOptions(
                    color = area.properties.fillColor.parseColorOrDefault()
                ),
                strokeOptions = DGisStrokeOptions(
                    width = area.properties.strokeWidth,
                    color = area.properties.strokeColor.parseColorOrDefault()
                )
            )
        }
    }

    /**
     * Converts each hole ring point by point, keeping ring and point order, so an area without
     * holes yields an empty inner list.
     */
    private fun List<List<LatLon>>.toLatLonLists(): List<List<DGisCoordinates>> {
        return map { points -> points.map { it.toDGisCoordinates() } }
    }

    private fun List<LatLon>.toCoordinates(): List<DGisCoordinates> {
        return map { it.toDGisCoordinates() }
    }

    /**
     * Gives the same result as toPaidPolygons; only the properties alias differs.
     */
    private fun toRegionPolygons(geoZone: GeoZone): List<DGisPolygonData> {
        return geoZone.data.map { area ->
            val properties = area.properties
            DGisPolygonData(
                privateIdentifier = area.id,
                outer = area.outline.toCoordinates(),
                inner = area.holes.toLatLonLists(),
                fillOptions = DGisFillOptions(
                    color = properties.fillColor.parseColorOrDefault()
                ),
                strokeOptions = DGisStrokeOptions(
                    width = properties.strokeWidth,
                    color = properties.strokeColor.parseColorOrDefault()
                )
            )
        }
    }

    /**
     * Receives the type already dispatched in mapGeoZone, so both when expressions must list the
     * same types. A type added only to mapGeoZone throws here, and a type added only here never
     * arrives, because mapGeoZone throws first.
     */
    private fun toGeoZoneData(
        geoZoneType: GeoZoneType,
        polygonData: List<DGisPolygonData>,
    ): GeoZoneData {
        // Only Destination, Driving, Parking, Paid and Regions have a PolygonId here; any other type
        // throws UnknownItemException. Destination maps to TRANSIT, Regions to DRIVING.
        val geoZoneId = when (geoZoneType) {
            is GeoZoneType.Destination -> PolygonId.TRANSIT
            is GeoZoneType.Driving -> PolygonId.DRIVING
            is GeoZoneType.Parking -> PolygonId.PARKING
            is GeoZoneType.Paid -> PolygonId.PAID
            is GeoZoneType.Regions -> PolygonId.DRIVING
            else -> throw UnknownItemException(geoZoneType)
        }
        return GeoZoneData(geoZoneId, polygonData)
    }

    /**
     * Produces one marker option per pin, in pin order, with the pin's id as the marker id.
     * Bitmaps are created one after another, each createMarker call finishing before the next
     * begins. activeColor reaches every pin unchanged, while only a pin whose id equals
     * selectedMarkerId gets isActive true.
     */
    suspend fun toPolygonMarkers(
        geoZone: GeoZone,
        activeColor: String? = null,
        selectedMarkerId: String? = null,
    ): List<DGisMarkers.Options> {
        return geoZone.pins.map {
            val bitmap = geoZonePinMarkerFactory.createMarker(
                pin = it,
                activeColorPin = activeColor,
                isActive = it.id == selectedMarkerId
            )
            // An icon whose bitmap is null gets VerticalAnchor.Default.
            val icon = DGisMarkers.Options.Icon(bitmap)
            DGisMarkers.Options(
                id = it.id,
                position = it.position.toDGisCoordinates(),
                image = icon,
                // Any icon with a bitmap is anchored at the bottom; the height does not change that
                verticalAnchor = icon.bitmap?.let {
                    it.height
                    DGisMarkers.Options.VerticalAnchor.Bottom
                } ?: DGisMarkers.Options.VerticalAnchor.Default
            )
        }
    }

    /**
     * activeGeoZoneProperties and selectedGeoZoneId affect only Destination zones and are ignored
     * for every other type. Types other than the five handled ones throw UnknownItemException
     * before any polygon is built.
     */
    fun mapGeoZone(
        geoZone: GeoZone,
        activeGeoZoneProperties: GeoZoneProperties? = null,
        selectedGeoZoneId: String? = null,
    ): GeoZoneData {
        val polygonData = when (geoZone.type) {
            is GeoZoneType.Destination -> toDestinationPolygons(
                geoZone = geoZone,
                activeGeoZoneProperties = activeGeoZoneProperties,
                selectedGeoZoneId = selectedGeoZoneId
            )

            is GeoZoneType.Driving -> toDrivingPolygons(geoZone)
            is GeoZoneType.Parking -> toParkingPolygons(geoZone)
            is GeoZoneType.Paid -> toPaidPolygons(geoZone)
            is GeoZoneType.Regions -> toRegionPolygons(geoZone)
            else -> throw UnknownItemException(geoZone.type)
        }
        return toGeoZoneData(geoZone.type, polygonData)
    }
}
