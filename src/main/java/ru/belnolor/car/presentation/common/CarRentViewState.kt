/*
 * Immutable render state that pairs untyped list items with button data and a loader flag.
 */
package ru.belnolor.car.presentation.common

import ru.belnolor.car.presentation.common.data.CarRentButtonsUiData

data class CarRentViewState(
    val uiItems: List<Any>,
    val buttons: CarRentButtonsUiData,
    val hasLoader: Boolean
)
