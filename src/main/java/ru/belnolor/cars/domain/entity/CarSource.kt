package ru.belnolor.cars.domain.entity

/** Where a [Car] was loaded from. */
sealed interface CarSource {
    object Cars : CarSource
    object Info : CarSource
    object Preview : CarSource
    object Rent : CarSource
}
