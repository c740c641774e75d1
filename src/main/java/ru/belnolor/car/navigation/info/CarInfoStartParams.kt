/*
 * Serializable start parameters for car info. Source and zoom may be null.
 */
package ru.belnolor.car.navigation.info

import java.io.Serializable
import ru.belnolor.cars.domain.entity.CarInfoId

data class CarInfoStartParams(
    val carInfoId: CarInfoId,
    val source: String?,
    val zoom: Float?
) : Serializable
