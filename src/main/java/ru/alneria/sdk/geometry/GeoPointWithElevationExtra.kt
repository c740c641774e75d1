package ru.alneria.sdk.geometry

import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.CoordinatesGlobal
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.coordinates.Latitude
import ru.alneria.sdk.coordinates.Longitude
import ru.alneria.sdk.coordinates.withElevation
import ru.alneria.sdk.map.Meter

/**
 * Получить направление от текущей точки на [point].
 */
public fun GeoPointWithElevation.bearing(point: GeoPoint): Bearing =
    CoordinatesGlobal.calculateBearing(this.point, point)

/**
 * Получить расстояние от текущей точки до [point].
 */
public fun GeoPointWithElevation.distance(point: GeoPoint): Meter =
    Meter(CoordinatesGlobal.calculateDistance(this.point, point).toFloat())

/**
 * Получить точку, смещенную от текущей точки в сторону Bearing на meter метров.
 */
public fun GeoPointWithElevation.move(bearing: Bearing, meter: Meter): GeoPointWithElevation =
    CoordinatesGlobal.move(this.point, bearing, meter.value).withElevation(this.elevation)

/**
 * Получить точку на сфере (широта, долгота).
 */
public val GeoPointWithElevation.point: GeoPoint
    get() = GeoPoint(latitude, longitude)

/**
 * Создать на сфере (широта, долгота, высота).
 */
public fun GeoPointWithElevation(
    latitude: Double,
    longitude: Double,
    elevation: Elevation = Elevation(0f)
): GeoPointWithElevation = GeoPointWithElevation(
    latitude = Latitude(latitude),
    longitude = Longitude(longitude),
    elevation = elevation
)

/**
 * Создать на сфере широта и долгота, которые хранятся в значениях широты и
 * долготы, и на [elevation] высоте.
 */
public fun GeoPointWithElevation(
    point: GeoPoint,
    elevation: Elevation = Elevation(),
): GeoPointWithElevation = GeoPointWithElevation(
    point.latitude,
    point.longitude,
    elevation,
)
