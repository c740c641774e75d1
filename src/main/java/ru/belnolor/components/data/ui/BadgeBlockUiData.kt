/*
 * Wraps badge data as a list item identified by its title.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class BadgeBlockUiData(
    val badges: BadgeUiData,
) : UiData {

    override val itemId: String get() = badges.title
}
