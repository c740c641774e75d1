/*
 * Fixed set of zone categories used as the ids of GeoZoneData.
 */
package ru.belnolor.map_new.domain.object_ids

enum class PolygonId {
    PARKING,
    DRIVING,
    PAID,
    TRANSIT
}
