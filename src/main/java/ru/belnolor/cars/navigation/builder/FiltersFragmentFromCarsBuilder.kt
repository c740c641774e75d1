package ru.belnolor.cars.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.search.navigation.DeliSearchStartParams

/**
 * Builds the filters sheet for CarsPath.Filters.
 */
interface FiltersFragmentFromCarsBuilder {
    fun createFragment(params: DeliSearchStartParams): Fragment
}
