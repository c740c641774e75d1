/*
 * Tells, as a plain Boolean, whether the map may update right now.
 */
package ru.belnolor.cars.domain.interactor

interface CarsMapUpdateAllowingObserver {
    fun isAllowed(): Boolean
}
