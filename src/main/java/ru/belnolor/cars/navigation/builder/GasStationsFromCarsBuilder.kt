/*
 * Supplies the fragment RentRouterImpl shows for the Refuel path.
 */
package ru.belnolor.cars.navigation.builder

import androidx.fragment.app.Fragment

interface GasStationsFromCarsBuilder {
    fun createFragment(): Fragment
}
