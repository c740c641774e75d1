/*
 * The phone screen's payload: the phone text and whether loading is shown.
 */
package ru.belnolor.authorization.presentation.phone

data class PhoneInputViewPayload(
    val isLoading: Boolean,
    val phone: String,
)
