/*
 * Immutable snapshot of the drawer's three optional entries, each holding an optional title and an
 * optional action.
 */
package ru.belnolor.drawer.domain.entity

import ru.belnolor.common.domain.entity.UiBlockAction

data class DrawerConfig(
    val shaker: Item? = null,
    val deliClub: Item? = null,
    val wallet: Item? = null
) {
    data class Item(
        val title: String? = null,
        val action: UiBlockAction? = null
    )
}
