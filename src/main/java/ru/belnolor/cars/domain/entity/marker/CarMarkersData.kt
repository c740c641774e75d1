/*
 * Bundles one car's id, map position and circle highlight options with marker options keyed by
 * CarDataType. Any value in that map may be null.
 */
package ru.belnolor.cars.domain.entity.marker

import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.deli_dgis.data.DGisCircles
import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.map_new.domain.object_ids.MarkerId

internal data class CarMarkersData(
    val id: CarId,
    val position: DGisCoordinates,
    val options: Map<CarDataType, DGisMarkers.Options?>,
    val highlight: DGisCircles.Options
)
