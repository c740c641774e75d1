/*
 * Yields an EditString's characters from the start, returning null at the hint start or the text
 * end. hasNext holds while the index is at or before the cursor.
 */
package ru.belnolor.deli_ui_kit.phone_input.masked

/**
 * Реализация итератора с поддержкой обработки [EditHint].
 */
class EditStringIterator(
    private val editString: EditString
) {
    private var position = 0

    operator fun hasNext(): Boolean = position <= editString.cursorPosition
            || position == 0 && editString.cursorPosition == 0

    operator fun next(): Char? {
        val hint = editString.hint
        if (hint != null && hint.position != -1 && position >= hint.position) {
            return null
        }
        return if (position < editString.text.length) {
            editString.text[position++]
        } else null
    }

}
