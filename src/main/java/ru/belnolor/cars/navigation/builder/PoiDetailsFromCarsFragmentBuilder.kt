package ru.belnolor.cars.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.poi.navigation.PoiDetailsStartParams

/**
 * Builds a point's details for CarsPath.PoiDetails.
 */
interface PoiDetailsFromCarsFragmentBuilder {
    fun createFragment(params: PoiDetailsStartParams): Fragment
}
