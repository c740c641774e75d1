/*
 * Image block that places one url at a left, right or center position with a given size.
 */
package ru.belnolor.common.domain.entity

data class ImageUiBlock(
    override val id: String,
    val url: String,
    val size: Size,
    val position: Position
) : UiBlock(id) {

    enum class Position {
        LEFT, RIGHT, CENTER
    }
}
