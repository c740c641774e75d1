package ru.belnolor.cars.presentation

/**
 * States for cars map.
 */
data class CarsMapStateViewState(
    val hasLocationPin: Boolean,
    val bottomPadding: Int,
)
