package ru.belnolor.design_system.components.text_input_holder.data

/** What an input holds between list rebuilds: its text and whether it has the focus. */
data class TextInputPayload(
    val hasFocus: Boolean,
    val text: String?,
) {
    val isFocused: Boolean get() = hasFocus
}
