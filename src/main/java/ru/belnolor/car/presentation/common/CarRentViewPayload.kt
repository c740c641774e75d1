/*
 * Immutable snapshot of rent, header and data state plus card offset and action height, where rent
 * may be null.
 */
package ru.belnolor.car.presentation.common

import ru.belnolor.common.domain.entity.header.HeaderAdditionalState
import ru.belnolor.rent.domain.entity.Rent

data class CarRentViewPayload(
    val expandOffset: Float,
    val rent: Rent?,
    val headerAdditionalState: HeaderAdditionalState,
    val dataState: CarRentDataState,
    val actionsHeight: Int
)
