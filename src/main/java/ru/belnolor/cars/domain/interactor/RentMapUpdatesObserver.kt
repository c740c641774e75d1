package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow

/**
 * [noRent]: the map follows the free cars (off for the whole rent); [inRent]: a move of the map to
 * the rented car is pending.
 */
interface RentMapUpdatesObserver {
    val noRent: Boolean
    val noRentFlow: Flow<Boolean>
    val inRent: Boolean
    val inRentFlow: Flow<Boolean>
}
