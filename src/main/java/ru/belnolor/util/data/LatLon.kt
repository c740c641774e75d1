/*
 * Holds a latitude and longitude in degrees, and builds a label with six decimals that always uses
 * dots.
 */
package ru.belnolor.util.data

import java.io.Serializable

data class LatLon(val lat: Double, val lon: Double) : Serializable {
    val label: String = "${formatCoordinate(lat)}, ${formatCoordinate(lon)}"

    private fun formatCoordinate(value: Double): String =
        String.format("%.6f", value).replace(',', '.')


    companion object {
        val zero = LatLon(0.0, 0.0)
    }
}
