package ru.belnolor.poi.domain.entity

import ru.belnolor.util.data.LatLon

/**
 * A point of interest shown on the map: its pin icon, an optional hint next to it, the zoom from
 * which it shows and where it stands.
 */
data class PoiMapItem(
    val id: String,
    val icon: Icon,
    val hint: Hint?,
    val showOnZoomLevel: PoiShowOnZoomLevel,
    val position: Position,
) {

    data class Icon(val url: String, val size: Int)

    data class Hint(
        val text: String?,
        val imageUrl: String,
        val padding: Int,
        val align: Align?,
        val display: Display?,
    ) {
        enum class Align { BottomLeft, Bottom, TopLeft, TopRight, BottomRight, Top, Left, Right }

        enum class Display { External, Internal }
    }

    sealed class Position {
        /** A place on the map. */
        data class ByCoordinates(val coordinates: LatLon) : Position()

        /** A place on the screen, as fractions of its width and height. */
        data class ByScreen(val x: Double, val y: Double) : Position()
    }
}
