/*
 * Route end markers as a closed pair of serializable variants, Start and Finish. Each variant
 * carries an icon tag, a drawable resource id and a map position.
 */
package ru.belnolor.rents_history_api.domain.entity

import java.io.Serializable
import ru.belnolor.util.data.LatLon

/**
 * The base keeps position private, so each variant exposes its own public position. iconTag
 * defaults to the variant's tag unless a caller passes another.
 */
sealed class RouteMarker(open val iconTag: String, open val iconDrawableId: Int, private val position: LatLon) :
    Serializable {

    data class Start(
        override val iconTag: String = "start",
        override val iconDrawableId: Int,
        val position: LatLon,
    ) : RouteMarker(iconTag, iconDrawableId, position)

    data class Finish(
        override val iconTag: String = "finish",
        override val iconDrawableId: Int,
        val position: LatLon,
    ) : RouteMarker(iconTag, iconDrawableId, position)

    private companion object
}
