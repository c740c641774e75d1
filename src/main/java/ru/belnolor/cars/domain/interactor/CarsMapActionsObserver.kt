/*
 * A stream of the CarsMapAction requests that other screens send to the cars map.
 */
package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.cars.domain.entity.CarsMapAction

interface CarsMapActionsObserver {
    fun observeActions(): Flow<CarsMapAction>
}
