/*
 * Optional inputs for stopping a rent; every field defaults to null when omitted.
 */
package ru.belnolor.car.domain.entity.rent

import ru.belnolor.util.data.LatLon

data class StopRentParams(
    val photos: List<*>? = null,
    val skipPhoto: Boolean? = null,
    val photoElapsedTime: Long? = null,
    val coordinates: LatLon? = null
)
