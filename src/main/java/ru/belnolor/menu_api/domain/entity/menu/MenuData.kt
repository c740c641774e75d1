package ru.belnolor.menu_api.domain.entity.menu

import ru.belnolor.common.domain.entity.UiBlockAction

/**
 * The remote drawer menu, in the order the server sent it.
 */
data class MenuData(
    val items: List<Item>
) {
    data class Item(
        val id: String,
        val title: String,
        val action: UiBlockAction?
    )
}
