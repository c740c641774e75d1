package ru.belnolor.cars.domain.interactor

/** Preloads the car images the map markers need. */
interface CarsCoversLoader {
    suspend fun loadCovers(urls: Set<String>)
}
