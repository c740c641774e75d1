/*
 * Pairs a coordinate with an integer accuracy; no unit is given.
 */
package ru.belnolor.util.data

data class LocationInfo(val latLon: LatLon, val accuracy: Int)
