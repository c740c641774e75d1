/*
 * Wraps a theme with its display name for the list, keyed by group and theme.
 */
package ru.belnolor.helpdesk.presentation.categories.data

import ru.belnolor.helpdesk.domain.entity.HelpdeskTheme
import ru.belnolor.util.android.utils.recycler.UiData

/** A theme row under an expanded group. */
data class CategoryThemeUiData(
    val categoryTheme: HelpdeskTheme,
    val themeName: String,
) : UiData {
    /**
     * Joining both ids, for example "3/12", keeps a theme id that recurs in two groups a distinct
     * item.
     */
    override val itemId: Any get() = categoryTheme.groupId + "/" + categoryTheme.id
}
