package ru.belnolor.common.data.mapper

/**
 * Формирует текст с HTML-фрагментами
 */
class HtmlBuilder {

    /**
     * @param text Исходный текст
     * @param hexColor Хекс цвета
     */
    fun applyColor(text: String, hexColor: String) =
        if (hexColor.isNotBlank()) {
            "<font color=\"$hexColor\">$text</font>"
        } else {
            // A blank colour skips the font tag and returns the text as is.
            text
        }

}
