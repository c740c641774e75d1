/*
 * Parameters for one radar search, where the target may be null and the options, destination
 * region and car type lists default to null when omitted.
 */
package ru.belnolor.radar.domain.entity

import ru.belnolor.util.data.LatLon

data class RadarSettings(
    val target: LatLon?,
    val walkTime: Int,
    val autoBooking: Boolean,
    val searchStart: RadarSearchStart,
    val searchDuration: Long,
    val options: List<String>? = null,
    val destinationRegionIds: List<String>? = null,
    val carTypes: List<String>? = null,
)
