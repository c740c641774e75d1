package ru.belnolor.cars.domain.entity

import java.io.Serializable

/**
 * How a car to show is named: by its id, or by the plate number a deeplink gave.
 */
sealed class CarInfoId : Serializable {
    data class Id(val id: CarId) : CarInfoId()
    data class Number(val vehicleNumber: String) : CarInfoId()
}
