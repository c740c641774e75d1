/*
 * Measures the distance between two LatLon points by passing their coordinates to
 * vincentyDistance.
 */
package ru.belnolor.util.extensions

import ru.belnolor.util.data.LatLon
import ru.belnolor.util.data.vincentyDistance

fun LatLon.distanceTo(latLon: LatLon) = vincentyDistance(lat, lon, latLon.lat, latLon.lon)
