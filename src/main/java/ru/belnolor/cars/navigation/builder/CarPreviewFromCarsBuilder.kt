package ru.belnolor.cars.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.car.navigation.preview.CarPreviewStartParams

/**
 * Builds the car preview for CarsPath.CarPreview.
 */
interface CarPreviewFromCarsBuilder {
    fun createFragment(params: CarPreviewStartParams): Fragment
}
