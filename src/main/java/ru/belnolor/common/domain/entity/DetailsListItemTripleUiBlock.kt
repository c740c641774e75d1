/*
 * Row block with start, middle and end texts; its style set adds RED beyond black and grey.
 */
package ru.belnolor.common.domain.entity

data class DetailsListItemTripleUiBlock(
    override val id: String,
    val style: Style,
    val textStart: String,
    val textMiddle: String,
    val textEnd: String
): UiBlock(id) {

    enum class Style {
        BLACK, GREY, RED
    }
}
