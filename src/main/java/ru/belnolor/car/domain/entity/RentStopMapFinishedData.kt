/*
 * Finish flag for the rent-stop map, with nullable coordinates.
 */
package ru.belnolor.car.domain.entity

import ru.belnolor.util.data.LatLon

data class RentStopMapFinishedData(
    val isFinished: Boolean,
    val coordinates: LatLon?,
)
