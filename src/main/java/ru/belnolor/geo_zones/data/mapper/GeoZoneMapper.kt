/*
 * Turns GeoJSON features, their properties and their nested coordinate lists into the areas, pins,
 * properties and LatLon rings of one zone type. Every input may be null.
 */
package ru.belnolor.geo_zones.data.mapper

import ru.belnolor.geo_zones.data.dto.GeoJsonFeature
import ru.belnolor.geo_zones.data.dto.GeoJsonProperties
import ru.belnolor.geo_zones.domain.entity.GeoZoneCombiner
import ru.belnolor.geo_zones.domain.entity.GeoZoneProperties
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.util.data.LatLon

interface GeoZoneMapper {

    fun toZoneCombiner(type: GeoZoneType, features: List<GeoJsonFeature?>?): GeoZoneCombiner?

    fun toZoneProperties(type: GeoZoneType, geoJsonProperties: GeoJsonProperties?): GeoZoneProperties

    /**
     * Coordinates arrive as nested number lists: a list of rings, each ring a list of points, each
     * point a list of numbers.
     */
    fun toPolygonRings(list: List<List<List<Number>?>?>?): List<List<LatLon>>

    fun toLatLonRing(list: List<List<List<Number>?>?>?): List<LatLon>
}
