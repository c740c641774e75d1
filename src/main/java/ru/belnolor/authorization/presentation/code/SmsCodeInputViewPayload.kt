/*
 * Holds the data for the SMS code input screen; isRetryExpired turns true once retrySecondsLeft
 * reaches zero or below, so 0 or -1 gives true and 5 gives false.
 */
package ru.belnolor.authorization.presentation.code

import ru.belnolor.authorization.domain.authorization.UserStatus

data class SmsCodeInputViewPayload(
    val currentPhone: String,
    val phoneMask: String,
    val currentSmsCode: String,
    val retrySecondsLeft: Long,
    val isCodeIncorrect: Boolean,
    val isShowResendButton: Boolean,
    val userStatus: UserStatus?
) {

    val isRetryExpired: Boolean
        get() = retrySecondsLeft <= 0
}
