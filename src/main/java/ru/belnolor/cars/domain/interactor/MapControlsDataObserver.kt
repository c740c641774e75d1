/*
 * Reads the search button and filters hint data, either as a flow or as a non-null snapshot.
 */
package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.cars.domain.entity.MapControlsData

interface MapControlsDataObserver {
    fun observe(): Flow<MapControlsData>
    fun get(): MapControlsData
}
