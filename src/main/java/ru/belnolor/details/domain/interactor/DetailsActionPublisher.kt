/*
 * Lets the details sheet send UI block actions to outside observers.
 */
package ru.belnolor.details.domain.interactor

import ru.belnolor.common.domain.entity.UiBlockAction

interface DetailsActionPublisher {
    fun publish(action: UiBlockAction)
}
