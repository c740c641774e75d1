/*
 * Converts a LatLon to DGisCoordinates, copying latitude and longitude unchanged.
 */
package ru.belnolor.deli_dgis.extensions

import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.util.data.LatLon

fun LatLon.toDGisCoordinates(): DGisCoordinates = DGisCoordinates(lat, lon)
