package ru.belnolor.cars.domain.interactor

import ru.belnolor.cars.domain.entity.CarsMapCamera

/** The camera saved before the map moved to a selected car, to return to it afterwards. */
interface CarSelectionMapCameraObserver {
    fun get(): CarsMapCamera?
}
