package ru.belnolor.car.domain.entity.info

/** HARD reloads the tariffs with progress, SOFT silently. */
enum class CarTariffsUpdateMethod {
    HARD,
    SOFT,
}
