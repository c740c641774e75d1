/*
 * Results of handling text input events, each naming its input through inputId: either text to
 * process, or whether to show or hide the keyboard.
 */
package ru.belnolor.design_system.components.text_input_holder.data

sealed class TextInputInteractionResult : TextInputHolderInteractionResult {
    data class HandleTextInput(
        override val inputId: String,
        val text: String,
    ) : TextInputInteractionResult()

    data class ToggleKeyboard(
        override val inputId: String,
        val show: Boolean,
    ) : TextInputInteractionResult()
}
