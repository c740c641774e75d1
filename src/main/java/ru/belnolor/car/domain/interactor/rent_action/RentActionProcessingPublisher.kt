/*
 * Sets whether a rent action is being processed right now.
 */
package ru.belnolor.car.domain.interactor.rent_action

interface RentActionProcessingPublisher {
    fun setProcessing(isProcessing: Boolean)
}
