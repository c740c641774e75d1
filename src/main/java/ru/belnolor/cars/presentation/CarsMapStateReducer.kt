/*
 * Turns an objects payload into the map view state; createEmptyState gives the state with no pin
 * and zero padding.
 */
package ru.belnolor.cars.presentation

/**
 * Reducer for cars map state.
 */
class CarsMapStateReducer {
    fun createEmptyState(): CarsMapStateViewState {
        return CarsMapStateViewState(false, 0)
    }

    fun reduce(
        objectsPayload: CarsObjectsViewPayload
    ): CarsMapStateViewState {
        // The pin needs both flags, so grandLocation true with allowLocation false gives no pin.
        return CarsMapStateViewState(
            hasLocationPin = objectsPayload.grandLocation && objectsPayload.allowLocation,
            bottomPadding = objectsPayload.bottomPadding
        )
    }
}
