package ru.belnolor.cars.domain.interactor

import ru.belnolor.cars.domain.entity.CarsMapCamera

/** The camera saved before the map moved to a previewed car. */
interface CarPreviewSelectionMapCameraObserver {
    fun get(): CarsMapCamera?
}
