package ru.belnolor.car.domain.entity

import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarFeature
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.header.HeaderAdditionalData

/**
 * The short card of a car: the car, its header block, its feature groups (one list per group),
 * the server modules under them and the action buttons.
 */
data class CarPreview(
    val car: Car,
    val headerAdditional: HeaderAdditionalData?,
    val carFeatures: List<List<CarFeature>>,
    val modules: List<UiBlock>,
    val buttons: List<ActionButtonUiBlock>,
)
