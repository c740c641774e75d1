package ru.belnolor.car.ui.info.data

/** Where the card's loading stands: the car info first, then its tariffs. */
enum class CarInfoDataState {
    LOAD_INFO,
    LOAD_TARIFFS,
    ERROR_INFO,
    ERROR_TARIFFS,
    DONE,
}
