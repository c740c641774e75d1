/*
 * Supplies the ride fragment RentRouterImpl shows for the Ride path.
 */
package ru.belnolor.cars.navigation.builder

import androidx.fragment.app.Fragment

interface CarRideFromCarsBuilder {
    fun createFragment(): Fragment
}
