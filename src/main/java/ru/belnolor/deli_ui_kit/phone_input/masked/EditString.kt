package ru.belnolor.deli_ui_kit.phone_input.masked

/**
 * Text of the field with its cursor position, and the hint (placeholder tail) it shows, if any.
 */
class EditString(
    val text: CharSequence,
    val cursorPosition: Int,
    val hint: EditHint? = null,
) {
    /** The formatted text; with a hint the rest of [placeholder] is appended in the hint colour. */
    fun withText(text: String, placeholder: String): EditString =
        EditString(hint?.withPlaceholder(text, placeholder) ?: text, cursorPosition, hint)

    fun withCursorPosition(position: Int): EditString = EditString(text, position, hint)
}

/** The mask format is not valid. */
class FormatException : Exception()
