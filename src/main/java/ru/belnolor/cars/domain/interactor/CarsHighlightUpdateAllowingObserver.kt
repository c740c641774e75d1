/*
 * Tells, as a plain Boolean, whether highlight updates are allowed right now.
 */
package ru.belnolor.cars.domain.interactor

interface CarsHighlightUpdateAllowingObserver {
    fun isAllowed(): Boolean
}
