/*
 * Gives the models as an untyped map, either as a flow or as a snapshot.
 */
package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow

interface CarsModelsObserver {
    fun observe(): Flow<Map<*, *>>
    fun get(): Map<*, *>
}
