/*
 * Holds the state of the SMS code input screen; colours default to 0 and the code text to empty
 * when not given.
 */
package ru.belnolor.authorization.presentation.code

data class SmsCodeInputViewState(
    val loading: Boolean,
    val phone: String,
    val phoneMask: String,
    val retryText: String?,
    val isShowResendButton: Boolean,
    val isShowIncorrectCode: Boolean,
    val colorSmsCode: Int = 0,
    val smsCodeText: String = "",
    val colorAll: Int = 0,
    val colorSelected: Int = 0
)
