/*
 * Streams the car options as a map whose key and value types are unknown.
 */
package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow

interface CarsOptionsObserver {
    fun observe(): Flow<Map<*, *>>
}
