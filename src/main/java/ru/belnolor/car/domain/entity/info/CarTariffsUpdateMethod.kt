package ru.belnolor.car.domain.entity.info

/** How the car card reloads its tariffs: HARD with a progress, SOFT silently. */
enum class CarTariffsUpdateMethod {
    SOFT,
    HARD,
}
