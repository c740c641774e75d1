package ru.belnolor.cars.presentation.data

/**
 * Car lists keyed by string. unloadedCovers is nullable, so null is a separate state from an empty
 * set.
 */
data class CarsMarkersData(
    val data: Map<String, List<CarDto>>,
    val unloadedCovers: Set<CarPrefixedId>?,
)
