/*
 * Publishes a selection mode, either ModeSwitch or ModeUpdate, to observers.
 */
package ru.belnolor.insurance.domain.interactor

import ru.belnolor.insurance.domain.entity.InsuranceSelectionMode

interface InsuranceSelectionPublisher {
    fun publish(mode: InsuranceSelectionMode)
}
