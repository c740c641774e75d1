/*
 * The rented car's main feature, if any, and its option features.
 */
package ru.belnolor.rent.domain.entity.inner

import ru.belnolor.cars.domain.entity.CarFeature

data class RentCarParams(
    val carInfo: CarFeature?,
    val options: List<CarFeature>,
)
