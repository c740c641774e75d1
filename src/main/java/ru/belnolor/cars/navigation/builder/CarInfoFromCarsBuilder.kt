package ru.belnolor.cars.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.car.navigation.info.CarInfoStartParams

/**
 * Builds the car card for CarsPath.CarInfo.
 */
interface CarInfoFromCarsBuilder {
    fun createFragment(params: CarInfoStartParams): Fragment
}
