package ru.belnolor.car.presentation.common

/**
 * What the rent card waits for; DONE when it waits for nothing.
 */
enum class CarRentDataState {
    DONE,
    WAIT_RESTRICTIONS,
    WAIT_OPENING,
    WAIT_PARKING,
    WAIT_PARKING_DIALOG,
    WAIT_CANCELING,
    WAIT_PAYMENT,
    WAIT_REVIEW,
    WAIT_STOPPING,
    WAIT_STOP_CAMERA,
}
