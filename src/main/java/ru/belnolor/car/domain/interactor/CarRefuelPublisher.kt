/*
 * Signals a refuel cancel, with no payload, to the refuel observer.
 */
package ru.belnolor.car.domain.interactor

interface CarRefuelPublisher {
    fun publishCancel()
}
