/*
 * Modes for setClickArea: nothing is clickable, the whole row is clickable, or only the secondary
 * view is, with its own background and padding.
 */
package ru.belnolor.deli_ui_kit.list_item.icon

sealed class IconListItemClickArea {
    object None : IconListItemClickArea()
    object All : IconListItemClickArea()
    data class Params(
        val backgroundId: Int,
        val paddingHorizontal: Int,
        val paddingVertical: Int
    ) : IconListItemClickArea()
}
