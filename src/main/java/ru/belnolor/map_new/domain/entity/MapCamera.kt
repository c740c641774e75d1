/*
 * Immutable snapshot of map camera state, compared by value; the projection may be null, so
 * readers must handle its absence.
 */
package ru.belnolor.map_new.domain.entity

import ru.belnolor.deli_dgis.data.DGisCameraProjection
import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.deli_dgis.data.DGisRegion

data class MapCamera(
    val position: DGisCoordinates,
    val zoom: Float,
    val rotation: Double,
    val visibleRegion: DGisRegion,
    val mapRegion: DGisRegion,
    val cameraProjection: DGisCameraProjection?,
    val paddings: List<Int>
)
