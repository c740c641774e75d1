/*
 * A group of circles sharing one groupId. Each circle has a center, a radius, a required fill and
 * an optional stroke.
 */
package ru.belnolor.deli_dgis.data

import ru.belnolor.deli_dgis.data.options.DGisFillOptions
import ru.belnolor.deli_dgis.data.options.DGisStrokeOptions

data class DGisCircles(
    val groupId: String,
    val options: List<Options>
) {
    data class Options(
        val center: DGisCoordinates,
        val radius: Float,
        val strokeOptions: DGisStrokeOptions? = null,
        val fillOptions: DGisFillOptions
    )
}
