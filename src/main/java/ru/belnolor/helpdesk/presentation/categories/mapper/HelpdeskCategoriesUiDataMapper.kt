/*
 * Turns the categories payload into list rows, choosing between the grouped view and search
 * results by the search flag.
 */
package ru.belnolor.helpdesk.presentation.categories.mapper

import ru.belnolor.components.data.ui.DividerUiData
import ru.belnolor.helpdesk.domain.entity.HelpdeskGroup
import ru.belnolor.helpdesk.presentation.categories.data.CategoryEmptySearchUiData
import ru.belnolor.helpdesk.presentation.categories.data.CategoryGroupState
import ru.belnolor.helpdesk.presentation.categories.data.CategoryGroupUiData
import ru.belnolor.helpdesk.presentation.categories.data.CategoryNameUiData
import ru.belnolor.helpdesk.presentation.categories.data.CategorySubGroupUiData
import ru.belnolor.helpdesk.presentation.categories.data.CategoryThemeUiData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Outside search: every group with a divider between groups, the themes of expanded groups under
 * them. In search: the groups with themes containing the query, each under its group's name; all
 * themes while the query is empty.
 */
class HelpdeskCategoriesUiDataMapper {

    /**
     * In search mode the expand states are ignored and only the groups are used.
     */
    fun mapToItems(
        categories: Map<HelpdeskGroup, CategoryGroupState>,
        isSearchExpanded: Boolean,
        query: String,
    ): List<UiData> = if (isSearchExpanded) mapSearch(categories.keys, query) else mapGroups(categories)

    private fun mapGroups(categories: Map<HelpdeskGroup, CategoryGroupState>) = buildList {
        // Rows follow the map's iteration order, with a divider before every group but the first:
        // groups A, B, C give A, divider, B, divider, C.
        categories.entries.forEachIndexed { index, (group, state) ->
            if (index > 0) add(DividerUiData)
            add(CategoryGroupUiData(group, group.name, state))
            if (state is CategoryGroupState.Expanded) {
                group.themes.forEach { add(CategoryThemeUiData(it, it.name)) }
            }
        }
    }

    private fun mapSearch(groups: Collection<HelpdeskGroup>, query: String): List<UiData> {
        val items = buildList {
            groups.forEach { group ->
                val themes = group.themes.filter { it.name.contains(query, ignoreCase = true) }
                if (themes.isNotEmpty()) {
                    add(CategoryNameUiData(group.name))
                    themes.forEach { add(CategorySubGroupUiData(it, it.name)) }
                }
            }
        }
        // When nothing matched, or there are no groups, the list is the single empty-search row.
        return items.ifEmpty { listOf(CategoryEmptySearchUiData) }
    }
}
