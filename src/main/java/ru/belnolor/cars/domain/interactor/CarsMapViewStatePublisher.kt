/*
 * Sets a new CarsMapStateViewState, which, unlike values on the observed flow, is never null.
 */
package ru.belnolor.cars.domain.interactor

import ru.belnolor.cars.presentation.CarsMapStateViewState

interface CarsMapViewStatePublisher {
    fun setState(state: CarsMapStateViewState)
}
