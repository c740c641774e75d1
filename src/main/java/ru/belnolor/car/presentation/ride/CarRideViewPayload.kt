/*
 * Carries the parameters for ending a car ride, including whether photos are required, may be
 * skipped, and the last stop action.
 */
package ru.belnolor.car.presentation.ride

import ru.belnolor.car.domain.entity.rent.StopRentParams
import ru.belnolor.common.domain.entity.UiBlockAction

data class CarRideViewPayload(
    val stopRentParams: StopRentParams,
    val shouldEndRent: Boolean,
    val isPhotoRequired: Boolean,
    val allowSkipPhotos: Boolean,
    val lastRentStopAction: UiBlockAction.Ok?,
)
