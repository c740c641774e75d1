package ru.belnolor.confirmation.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.confirmation.navigation.params.ConfirmationStartParams

/** New start params for the open confirmation screen. */
interface ConfirmationParamsObserver {
    fun observeParams(): Flow<ConfirmationStartParams>
}
