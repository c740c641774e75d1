package ru.belnolor.deli_ui_kit.phone_input

/**
 * State of a [DeliPhoneInputView]: focused, showing an error.
 */
data class DeliPhoneInputState(
    val isFocused: Boolean = false,
    val isError: Boolean = false,
)
