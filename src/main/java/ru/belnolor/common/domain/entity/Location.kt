/*
 * Domain location whose coordinates, address and description are all non-null.
 */
package ru.belnolor.common.domain.entity

import ru.belnolor.util.data.LatLon

data class Location(
    val latLon: LatLon,
    val address: String,
    val description: String,
)
