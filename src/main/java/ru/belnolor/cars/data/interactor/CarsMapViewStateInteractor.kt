/*
 * Holds the latest map view state for observers. The flow starts at null until setState is first
 * called, and setState cannot set it back to null.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.cars.domain.interactor.CarsMapViewStateObserver
import ru.belnolor.cars.domain.interactor.CarsMapViewStatePublisher
import ru.belnolor.cars.presentation.CarsMapStateViewState

class CarsMapViewStateInteractor : CarsMapViewStateObserver, CarsMapViewStatePublisher {

    private val lazyState by lazy { MutableStateFlow<CarsMapStateViewState?>(null) }

    /**
     * Collectors get the current value immediately, so they must handle null before the first
     * state arrives.
     */
    override fun viewStateFlow(): Flow<CarsMapStateViewState?> = lazyState

    override fun setState(state: CarsMapStateViewState) {
        lazyState.value = state
    }
}
