/*
 * Hands in the models as an untyped map, or clears them.
 */
package ru.belnolor.cars.domain.interactor

interface CarsModelsPublisher {
    fun publish(models: Map<*, *>)
    fun clear()
}
