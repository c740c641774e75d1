/*
 * Supplies the booking fragment RentRouterImpl shows for the Book path.
 */
package ru.belnolor.cars.navigation.builder

import androidx.fragment.app.Fragment

interface CarBookFromCarsBuilder {
    fun createFragment(): Fragment
}
