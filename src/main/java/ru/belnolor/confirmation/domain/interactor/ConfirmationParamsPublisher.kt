package ru.belnolor.confirmation.domain.interactor

import ru.belnolor.confirmation.navigation.params.ConfirmationStartParams

/** Hands new start params to the open confirmation screen. */
interface ConfirmationParamsPublisher {
    fun publishParams(params: ConfirmationStartParams)
}
