package ru.belnolor.helpdesk.presentation.categories

import ru.belnolor.helpdesk.domain.entity.HelpdeskGroup
import ru.belnolor.helpdesk.presentation.categories.data.CategoryGroupState

/** The loaded groups with their expand states, and the search mode with its trimmed query. */
data class HelpdeskCategoriesViewPayload(
    val categories: Map<HelpdeskGroup, CategoryGroupState>,
    val isSearchExpanded: Boolean,
    val query: String,
)
