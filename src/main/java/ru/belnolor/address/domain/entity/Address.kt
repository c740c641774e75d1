package ru.belnolor.address.domain.entity

import ru.belnolor.util.data.LatLon
import java.io.Serializable

/**
 * An address as two display lines and its point.
 */
data class Address(
    val primary: String,
    val secondary: String,
    val latLon: LatLon,
) : Serializable
