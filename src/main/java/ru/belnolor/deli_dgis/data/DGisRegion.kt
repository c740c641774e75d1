/*
 * Models a rectangular map region by its south-west and north-east corners, plus a center that is
 * passed in and never recomputed. fromCoordinates gets the corners from DGisLatLngBounds, expand()
 * widens them while keeping the center, and contains() tests latitude and longitude separately.
 */
package ru.belnolor.deli_dgis.data

import kotlin.math.max
import kotlin.math.min

data class DGisRegion(
    val southWest: DGisCoordinates,
    val northEast: DGisCoordinates,
    val center: DGisCoordinates,
) {
    companion object {
        /**
         * The center comes from the caller and is not derived from the coordinates.
         */
        fun fromCoordinates(coordinates: List<DGisCoordinates>, center: DGisCoordinates): DGisRegion {
            val latLngBounds = DGisLatLngBounds.fromCoordinates(coordinates)
            return DGisRegion(
                southWest = DGisCoordinates(
                    latitude = latLngBounds.southLatitude,
                    longitude = latLngBounds.westLongitude,
                ),
                northEast = DGisCoordinates(
                    latitude = latLngBounds.northLatitude,
                    longitude = latLngBounds.eastLongitude,
                ),
                center = center,
            )
        }
    }

    /**
     * Checks the latitude between the two corners whichever is larger, so corners given in either
     * order work, with both edges inclusive.
     */
    private fun containsLatitude(latitude: Double) =
        if (southWest.latitude <= northEast.latitude) {
            southWest.latitude <= latitude && latitude <= northEast.latitude
        } else {
            northEast.latitude <= latitude && latitude <= southWest.latitude
        }

    /**
     * Uses the same ordering rule as the latitude check, applied to longitudes.
     */
    private fun containsLongitude(longitude: Double) =
        if (southWest.longitude <= northEast.longitude) {
            southWest.longitude <= longitude && longitude <= northEast.longitude
        } else {
            northEast.longitude <= longitude && longitude <= southWest.longitude
        }

    // Grows the region on each side by a quarter of its latitude span and half of its longitude span.
    fun expand(): DGisRegion {
        // Example: latitudes 10 to 18 and longitudes 30 to 34 give latDelta 2 and lonDelta 2, so
        // the new region spans 8 to 20 and 28 to 36.
        val latDelta = (max(northEast.latitude, southWest.latitude) - min(northEast.latitude, southWest.latitude)) / 4
        val lonDelta = (max(northEast.longitude, southWest.longitude) - min(northEast.longitude, southWest.longitude)) / 2

        return DGisRegion(
            DGisCoordinates(latitude = southWest.latitude - latDelta, longitude = southWest.longitude - lonDelta),
            DGisCoordinates(latitude = northEast.latitude + latDelta, longitude = northEast.longitude + lonDelta),
            center = center,
        )
    }

    /**
     * A point is inside only when both its latitude and its longitude fall within the corner
     * ranges.
     */
    fun contains(coordinates: DGisCoordinates) =
        containsLatitude(coordinates.latitude) && containsLongitude(coordinates.longitude)
}
