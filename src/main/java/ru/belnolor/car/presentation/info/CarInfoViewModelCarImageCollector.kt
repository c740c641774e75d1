/*
 * Forwards the car image of each value emitted into it to the wrapped collector, casting each
 * value to CarInfoViewState.
 */
package ru.belnolor.car.presentation.info

import kotlinx.coroutines.flow.FlowCollector

internal class CarInfoViewModelCarImageCollector<T>(
    private val collector: FlowCollector<CarInfoViewState.CarImage>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit((value as CarInfoViewState).carImage)
    }
}
