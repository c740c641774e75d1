/*
 * Navigation mode for the map screen: either allowed with an active flag, or not allowed.
 */
package ru.belnolor.cars.presentation.data

sealed class CarsNavigationMode {

    data class Allowed(val active: Boolean) : CarsNavigationMode()

    object NotAllowed : CarsNavigationMode()
}
