package ru.belnolor.deli_ui_kit.phone_input

import ru.belnolor.util.android.extensions.view.InputConfig

/**
 * Look of a [DeliPhoneInputView]: whether the code can be changed, the clear button, the error
 * text, and the field's text appearance and keyboard type.
 */
data class DeliPhoneInputUiConfig(
    val isCodeChangeAllowed: Boolean = true,
    val isClearButtonEnabled: Boolean = true,
    val isErrorMessageVisible: Boolean = true,
    val inputConfig: InputConfig,
)
