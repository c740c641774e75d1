/*
 * User events from a text input, each keyed by the input's id: either new text, or a gain or loss
 * of focus.
 */
package ru.belnolor.design_system.components.text_input_holder.data

sealed class TextInputInteraction : TextInputHolderInteraction {
    data class TextInput(
        val id: String,
        val text: String
    ) : TextInputInteraction()

    data class ChangeFocus(
        val id: String,
        val hasFocus: Boolean
    ) : TextInputInteraction()
}
