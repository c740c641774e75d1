/*
 * Switches highlight updates on or off with a single Boolean.
 */
package ru.belnolor.cars.domain.interactor

interface CarsHighlightUpdateAllowingPublisher {
    fun publish(allowed: Boolean)
}
