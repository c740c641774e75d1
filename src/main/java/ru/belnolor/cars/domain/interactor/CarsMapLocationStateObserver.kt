/*
 * Reads the map's LocationActionState, either as a flow of changes or as a non-null snapshot.
 */
package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.common.domain.entity.LocationActionState

interface CarsMapLocationStateObserver {
    fun observe(): Flow<LocationActionState>
    fun get(): LocationActionState
}
