package ru.belnolor.deli_ui_kit.input

/**
 * Texts of a [DeliInputView]. A null [inputValue] leaves the typed text as it is; a non-empty
 * [areaValue] is shown under the field as an error.
 */
data class DeliInputData(
    val hint: String = "",
    val inputValue: String? = null,
    val actionLabel: String? = null,
    val areaValue: String = "",
)
