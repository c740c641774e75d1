/*
 * Marks the map as ready with true, or as not ready with false.
 */
package ru.belnolor.cars.domain.interactor

interface MapReadyStatePublisher {
    fun publish(ready: Boolean)
}
