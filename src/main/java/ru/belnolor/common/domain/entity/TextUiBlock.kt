/*
 * Describes a styled text block with its content, style, vertical and horizontal padding, and
 * alignment.
 */
package ru.belnolor.common.domain.entity

data class TextUiBlock(
    override val id: String,
    val content: String,
    val style: Style,
    val padding: Padding,
    val alignment: Alignment
) : UiBlock(id) {

    data class Padding(val vertical: Int, val horizontal: Int)

    /**
     * A closed set of three singleton alignments, so a when over them can be exhaustive.
     */
    sealed class Alignment {
        object Center : Alignment()
        object End : Alignment()
        object Start : Alignment()
    }

    data class Style(val id: Int, val color: Int)
}
