/*
 * Lets the ride's router get the prolongation constructor screen without knowing how that screen
 * is built.
 */
package ru.belnolor.car.navigation.ride.builder

import androidx.fragment.app.Fragment
import ru.belnolor.constructor_prolong.navigation.ProlongConstructorStartParams

/** Creates the ride prolongation constructor. */
interface ProlongConstructorFromCarRideBuilder {
    fun createFragment(params: ProlongConstructorStartParams): Fragment
}
