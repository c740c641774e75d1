package ru.belnolor.cars.presentation.data

/**
 * Признаки того, что соответствующие пласты данных уже загружены.
 */
data class CarsDataReadyState(
    val rent: Boolean,
    val cars: Boolean,
    val region: Boolean,
    val gasStation: Boolean,
)
