package ru.belnolor.cars.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.search_car.navigation.SearchCarStartParams

/**
 * Builds the car search for CarsPath.SearchCar.
 */
interface SearchCarFromCarsBuilder {
    fun createFragment(params: SearchCarStartParams): Fragment
}
