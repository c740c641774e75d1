package ru.belnolor.deli_ui_kit.input

/**
 * State of a [DeliInputView] or a code input: focused, showing an error, loading.
 */
data class DeliInputState(
    val hasFocus: Boolean = false,
    val hasError: Boolean = false,
    val inLoading: Boolean = false,
)
