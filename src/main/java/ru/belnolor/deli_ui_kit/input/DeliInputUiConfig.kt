package ru.belnolor.deli_ui_kit.input

import android.text.InputType
import androidx.annotation.StyleRes

/**
 * Look of a [DeliInputView]: the title over a filled field, the dot for a typed value, a fixed
 * area text, the field's text appearance and keyboard type.
 */
data class DeliInputUiConfig(
    val showTitle: Boolean = false,
    val showDotForInputValue: Boolean = false,
    val area: String? = null,
    @StyleRes val style: Int,
    val inputType: Int = InputType.TYPE_CLASS_TEXT,
)
