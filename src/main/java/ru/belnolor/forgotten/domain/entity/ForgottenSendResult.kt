/*
 * Reports whether sending the form succeeded, as one of two singleton outcomes.
 */
package ru.belnolor.forgotten.domain.entity

sealed class ForgottenSendResult {
    object Success : ForgottenSendResult()
    object Failure : ForgottenSendResult()
}
