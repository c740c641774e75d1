package ru.belnolor.design_system.components.text_input_holder

import ru.belnolor.design_system.data.text.ComponentText

/** The state of a text input shown by a [TextInputHolder]. */
interface TextInputHolderData {
    val id: String
    val text: ComponentText?
    val hint: ComponentText?
    val maxLength: Int?
    val maxLines: Int
    val isEnabled: Boolean
    val isFocused: Boolean
    val hasError: Boolean
    val inputType: Int
}
