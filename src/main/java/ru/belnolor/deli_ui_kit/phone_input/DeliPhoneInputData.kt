package ru.belnolor.deli_ui_kit.phone_input

/**
 * Texts of a [DeliPhoneInputView]: the country code, the field's hint, its mask (see
 * [ru.belnolor.deli_ui_kit.phone_input.masked.Mask]) and the error under it (empty: no error).
 */
data class DeliPhoneInputData(
    val code: String,
    val hint: String = "",
    val mask: String? = null,
    val errorMessage: String = "",
)
