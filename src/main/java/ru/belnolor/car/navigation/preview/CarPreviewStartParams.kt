package ru.belnolor.car.navigation.preview

import java.io.Serializable
import ru.belnolor.cars.domain.entity.CarInfoId

/**
 * Which car the preview shows: by id or by the plate number a deeplink gave.
 */
data class CarPreviewStartParams(val carInfoId: CarInfoId) : Serializable
