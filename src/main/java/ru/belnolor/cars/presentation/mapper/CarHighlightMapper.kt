/*
 * Builds the 2GIS marker options for one car highlight. The marker takes the car's id as its id
 * and sits at the highlight position, anchored at its bottom edge. Its icon is the image the
 * builder makes from the URL.
 */
package ru.belnolor.cars.presentation.mapper

import ru.belnolor.cars.domain.entity.CarHighlight
import ru.belnolor.cars.presentation.builder.CarHighlightMarkerBuilder
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates

/** Turns a car highlight into its marker over the car. */
internal class CarHighlightMapper(
    private val builder: CarHighlightMarkerBuilder,
) {
    /**
     * The caller's index becomes the marker's zIndex, so the caller's order decides how markers
     * stack.
     */
    suspend fun map(index: Int, highlight: CarHighlight, imageUrl: String): DGisMarkers.Options =
        DGisMarkers.Options(
            id = highlight.carId.value,
            position = highlight.position.toDGisCoordinates(),
            image = DGisMarkers.Options.Icon(builder.build(imageUrl)),
            verticalAnchor = DGisMarkers.Options.VerticalAnchor.Bottom,
            zIndex = index,
        )
}
