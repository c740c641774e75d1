/*
 * Sends an action clicked on the rent stop sheet to observers.
 */
package ru.belnolor.car.domain.interactor

import ru.belnolor.common.domain.entity.UiBlockAction

interface RentStopActionPublisher {
    fun publish(action: UiBlockAction)
}
