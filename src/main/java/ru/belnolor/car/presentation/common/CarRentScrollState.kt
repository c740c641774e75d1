/*
 * Immutable value holding a single float offset for scroll position.
 */
package ru.belnolor.car.presentation.common

data class CarRentScrollState(
    val offset: Float
)
