/*
 * Declares how car highlights are read by id, as a full map or as a flow, and refreshed from cars
 * keyed by CarId.
 */
package ru.belnolor.cars.domain.interactor

import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarId
import kotlinx.coroutines.flow.Flow
import ru.belnolor.cars.domain.entity.CarHighlight

interface CarHighlightInteractor {

    fun getHighlight(carId: String): CarHighlight?

    fun getAll(): Map<CarId, CarHighlight>?

    fun observeHighlights(): Flow<Map<CarId, CarHighlight>?>

    suspend fun updateHighlights(carsById: Map<CarId, Car>): Map<CarId, CarHighlight>
}
