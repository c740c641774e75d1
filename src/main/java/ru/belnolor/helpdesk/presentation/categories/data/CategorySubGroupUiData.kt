package ru.belnolor.helpdesk.presentation.categories.data

import ru.belnolor.helpdesk.domain.entity.HelpdeskTheme
import ru.belnolor.util.android.utils.recycler.UiData

/** In search results, a theme that matches the query. */
data class CategorySubGroupUiData(
    val subGroup: HelpdeskTheme,
    val subGroupName: String,
) : UiData {
    override val itemId: Any get() = subGroup.groupId + "/" + subGroup.id
}
