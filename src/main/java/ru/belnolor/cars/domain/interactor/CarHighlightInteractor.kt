package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.cars.domain.entity.CarHighlight

interface CarHighlightInteractor {

    /**
     * Nullable return: a car can have no highlight.
     */
    fun getHighlight(carId: String): CarHighlight?

    fun getAll(): Map<String, CarHighlight>

    /**
     * Emits the whole map on each change, not single entries.
     */
    fun observeHighlights(): Flow<Map<String, CarHighlight>>

    suspend fun updateHighlights(highlights: Map<String, CarHighlight>)
}
