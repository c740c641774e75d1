package ru.belnolor.cars.domain.interactor

interface CarsPublisher {
    fun refresh(allowCache: Boolean)

    /**
     * Drops the loaded cars and everything cached for the map.
     */
    fun clear()
}
