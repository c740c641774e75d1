/*
 * Lets the form announce the outcome of a sent report.
 */
package ru.belnolor.forgotten.domain.interactor

import ru.belnolor.forgotten.domain.entity.ForgottenSendResult

interface ForgottenSendResultPublisher {
    fun publish(result: ForgottenSendResult)
}
