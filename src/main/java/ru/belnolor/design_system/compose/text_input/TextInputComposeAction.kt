package ru.belnolor.design_system.compose.text_input

import ru.belnolor.design_system.components.text_input_holder.data.TextInputInteraction
import ru.belnolor.design_system.compose.common.UiAction

/**
 * What the user did to a [TextInput], keyed by the input's id.
 */
sealed class TextInputComposeAction : UiAction {

    /** The same event in the form TextInputPayloadManager handles. */
    abstract fun toInteraction(): TextInputInteraction

    data class TextChanged(val id: String, val text: String) : TextInputComposeAction() {
        override fun toInteraction() = TextInputInteraction.TextInput(id, text)
    }

    data class FocusChanged(val id: String, val hasFocus: Boolean) : TextInputComposeAction() {
        override fun toInteraction() = TextInputInteraction.ChangeFocus(id, hasFocus)
    }
}
