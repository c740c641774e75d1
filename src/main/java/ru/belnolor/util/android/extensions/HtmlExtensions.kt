/*
 * Regex helpers over anchor tags and newlines, used by htmlToSpanned to prepare text before HTML
 * parsing.
 */
package ru.belnolor.util.android.extensions

import kotlin.text.Regex

/** Возвращает текст внутри всех ссылок на html-элементы */
fun String.extractLinkTexts(): List<String> = Regex("<a\\s+[^>]*>(.*?)</a>").findAll(this)
    .map { it.groupValues[1] }
    .toList()

internal fun String.replaceSpacesInLinks(): String {
    if (!this.contains("</a>")) return this

    // Spaces in link text become non-breaking, so line wrapping cannot split a link at its spaces.
    // The match is non-greedy and does not cross newlines, so link text that contains a line break
    // is left unchanged.
    return Regex("(<a\\s+[^>]*>)(.*?)(</a>)").replace(this) { match ->
        match.groupValues[1] + match.groupValues[2].replace(" ", "\u00A0") + match.groupValues[3]
    }
}

internal fun String.newlinesToBr(): String = this.replace("\n", "<br>")
