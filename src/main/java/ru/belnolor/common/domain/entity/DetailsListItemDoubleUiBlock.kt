/*
 * Row block with start and end texts, drawn in one of three sizes and one of two styles.
 */
package ru.belnolor.common.domain.entity

data class DetailsListItemDoubleUiBlock(
    override val id: String,
    val size: Size,
    val style: Style,
    val textStart: String,
    val textEnd: String
): UiBlock(id) {

    enum class Size {
        S, M, L
    }

    enum class Style {
        BLACK, GREY
    }
}
