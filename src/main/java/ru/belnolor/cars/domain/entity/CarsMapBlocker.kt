package ru.belnolor.cars.domain.entity

/**
 * The start-up checks of the map, in the order the map runs them; Stop ends them for good.
 */
sealed class CarsMapBlocker {
    object Start : CarsMapBlocker()
    object StartObserveMapBlockers : CarsMapBlocker()
    object CheckStories : CarsMapBlocker()
    object Stories : CarsMapBlocker()
    object Updates : CarsMapBlocker()
    object Rating : CarsMapBlocker()
    object Debt : CarsMapBlocker()
    object ClosestCar : CarsMapBlocker()
    object Stop : CarsMapBlocker()
}
