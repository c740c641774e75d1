/*
 * Turns map updates on or off with a single Boolean.
 */
package ru.belnolor.cars.domain.interactor

interface CarsMapUpdateAllowingPublisher {
    fun publish(allowed: Boolean)
}
