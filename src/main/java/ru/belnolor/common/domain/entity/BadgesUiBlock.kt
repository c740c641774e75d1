package ru.belnolor.common.domain.entity

/**
 * A group of tappable badges laid out in a row or a column; [spacing] is the gap between them.
 */
data class BadgesUiBlock(
    val groupId: String,
    val alignment: Alignment,
    val spacing: Int,
    val items: List<BadgeActionUiBlock>,
) : UiBlock(groupId) {
    enum class Alignment { Horizontal, Vertical }
}
