/*
 * Streams the map's CarsMapStateViewState; a null value can come through.
 */
package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.cars.presentation.CarsMapStateViewState

interface CarsMapViewStateObserver {
    fun viewStateFlow(): Flow<CarsMapStateViewState?>
}
