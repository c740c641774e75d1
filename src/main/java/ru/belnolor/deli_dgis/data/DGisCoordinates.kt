package ru.belnolor.deli_dgis.data

/**
 * A point on the map in degrees; [lat] and [lon] are short names for the same values.
 */
data class DGisCoordinates(
    val latitude: Double,
    val longitude: Double,
) {
    val lat: Double get() = latitude
    val lon: Double get() = longitude
}
