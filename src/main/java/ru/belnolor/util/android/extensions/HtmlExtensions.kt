package ru.belnolor.util.android.extensions

import kotlin.text.Regex

/** Возвращает текст внутри всех ссылок на html-элементы */
fun String.extractLinkTexts(): List<String> = Regex("<a\\s+[^>]*>(.*?)</a>").findAll(this)
    .map { it.groupValues[1] }
    .toList()

/**
 * Swaps spaces inside link texts for non-breaking spaces (U+00A0), so a link label is not wrapped
 * across lines.
 */
internal fun String.replaceSpacesInLinks(): String {
    if (!this.contains("</a>")) return this

    val linkTexts = this.extractLinkTexts()
    return linkTexts.fold(this) { str, linkText ->
        str.replace(linkText, linkText.replace(" ", "\u00A0"))
    }
}

internal fun String.newlinesToBr(): String = this.replace("\n", "<br>")
