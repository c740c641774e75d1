/*
 * Describes a text input field: hint, optional text, input kind, length and line limits, and
 * enabled, focus and error flags.
 */
package ru.belnolor.common.domain.entity

data class TextInputUiBlock(
    override val id: String,
    val hint: String,
    val text: String? = null,
    val inputType: InputType = InputType.TEXT,
    val maxInputLength: Int = Int.MAX_VALUE,
    val maxLines: Int = Int.MAX_VALUE,
    val isEnabled: Boolean = true,
    val isFocused: Boolean = false,
    val hasError: Boolean = false,
    val caption: String? = null
) : UiBlock(id) {
    enum class InputType { TEXT, NUMBER, PHONE }
}
