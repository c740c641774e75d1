/*
 * Holds a filter group for display: its domain group id, title and the ordered options it
 * contains.
 */
package ru.belnolor.rents_long.ui.search.filter

import androidx.compose.runtime.Immutable

import ru.belnolor.rents_long_api.domain.entity.filter.Filter.GroupId

@Immutable
internal data class FilterGroupUiData(
    val id: GroupId,
    val title: String,
    val items: List<FilterGroupItemUiData>,
)
