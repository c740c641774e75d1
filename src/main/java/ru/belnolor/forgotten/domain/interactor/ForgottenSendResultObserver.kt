/*
 * Lets a screen listen for the outcome of sent reports.
 */
package ru.belnolor.forgotten.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.forgotten.domain.entity.ForgottenSendResult

interface ForgottenSendResultObserver {
    fun observe(): Flow<ForgottenSendResult>
}
