/*
 * Sends a collapse or expand request to the car card sheet.
 */
package ru.belnolor.car.domain.interactor

import ru.belnolor.car.domain.entity.CarCardAction

interface CarCardActionPublisher {
    fun publish(action: CarCardAction)
}
