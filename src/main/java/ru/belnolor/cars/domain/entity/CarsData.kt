package ru.belnolor.cars.domain.entity

/** The cars the map shows and where they came from. */
data class CarsData(
    val source: Source,
    val cars: Map<CarId, Car>,
) {
    enum class Source { SERVER, RENT, CACHE }
}
