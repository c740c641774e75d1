package ru.belnolor.cars.domain.entity

/** One cars response: the cars, whether the server limited the list, and the controls data. */
data class CarsResponseData(
    val carsData: Map<CarId, Car>,
    val caution: Boolean,
    val mapControlsData: MapControlsData,
) {
    val cars: Map<CarId, Car> get() = carsData

    /** A limited list did not cover the requested area whole. */
    val loadAreaDetails: Boolean get() = caution
}
