package ru.belnolor.car.domain.entity

import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarFeature
import ru.belnolor.cars.domain.entity.CarStory

/**
 * The car card: the car, its tips, the detail groups (one list per group), the features row and
 * the story to show with it, if any.
 */
data class CarInfo(
    val car: Car,
    val tips: List<CarTip>,
    val pictures: List<List<CarFeature>>,
    val actionsListConfig: List<CarFeature>,
    val story: CarStory?,
) {
    val features: List<CarFeature> get() = actionsListConfig
}
