/*
 * Hands in the options as an untyped map, or clears them.
 */
package ru.belnolor.cars.domain.interactor

interface CarsOptionsPublisher {
    fun publish(options: Map<*, *>)
    fun clear()
}
