package ru.belnolor.helpdesk.presentation.categories.data

import ru.belnolor.helpdesk.domain.entity.HelpdeskGroup
import ru.belnolor.util.android.utils.recycler.UiData

/** A group row with its expand arrow; [state] is shared with the payload so the view can clear the animation flag. */
data class CategoryGroupUiData(
    val group: HelpdeskGroup,
    val name: String,
    val state: CategoryGroupState,
) : UiData {
    override val itemId: Any get() = group.id
}
