/*
 * Closed set of six zone kinds whose data-free objects compare by identity.
 */
package ru.belnolor.geo_zones.domain.entity

sealed class GeoZoneType {
    object Driving : GeoZoneType()
    object Paid : GeoZoneType()
    object Parking : GeoZoneType()
    object Destination : GeoZoneType()
    object Transit : GeoZoneType()
    object Regions : GeoZoneType()
}
