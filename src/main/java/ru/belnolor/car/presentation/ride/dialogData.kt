/*
 * Marks the rent action as processing, then loads parking dialog data for the current location.
 */
package ru.belnolor.car.presentation.ride

import ru.belnolor.core.navigation.SerializedField

internal suspend fun CarRideViewModel.dialogData(reason: String): SerializedField {
    rentActionProcessingPublisher.setProcessing(true)
    return rentInteractor.loadParkingDialogData(locationProvider.getLocation())
}
