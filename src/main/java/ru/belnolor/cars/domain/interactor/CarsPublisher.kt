package ru.belnolor.cars.domain.interactor

interface CarsPublisher {
    fun refresh(allowCache: Boolean)

    /**
     * Drops the loaded cars and everything cached for the map.
     */
    /** Loads the cars of the area in view; [isRefresh] loads the lookups anew too. */
    suspend fun publish(isRefresh: Boolean)

    fun clear()
}
