/*
 * Keys for map polylines: STATION_ROUTE and CAR_ROUTE.
 */
package ru.belnolor.map_new.domain.object_ids

enum class PolylineId {
    STATION_ROUTE,
    CAR_ROUTE,
}
