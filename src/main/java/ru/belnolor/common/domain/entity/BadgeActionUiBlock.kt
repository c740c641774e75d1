/*
 * A tappable badge block whose id is passed to UiBlock.
 */
package ru.belnolor.common.domain.entity

data class BadgeActionUiBlock(
    override val id: String,
    val title: String,
    val arrowColor: String,
    val action: UiBlockAction?,
) : UiBlock(id) {
    /**
     * Returns arrowColor.
     */
    val color: String get() = arrowColor
}
