/*
 * Builds a Gson adapter factory that reads the JSON "type" field to choose the GeoJsonGeometry
 * subtype: Point, Polygon or MultiPolygon.
 */
package ru.belnolor.geo_zones.di

import ru.belnolor.geo_zones.data.dto.GeoJsonGeometry
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

object GeoZonesAdapterProvider {

    fun geoJsonGeometryAdapterFactory(): RuntimeTypeAdapterFactory<GeoJsonGeometry> {
        return RuntimeTypeAdapterFactory
            .of(GeoJsonGeometry::class.java, "type")
            .registerSubtype(GeoJsonGeometry.Point::class.java, "Point")
            .registerSubtype(GeoJsonGeometry.Polygon::class.java, "Polygon")
            .registerSubtype(GeoJsonGeometry.MultiPolygon::class.java, "MultiPolygon")
    }

}
