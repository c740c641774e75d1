/*
 * Pairs a filter group id with the ids of its selected items.
 */
package ru.belnolor.rents_long.domain.interactor.entity

import ru.belnolor.rents_long_api.domain.entity.filter.Filter

internal data class FilterGroup(
    val id: Filter.GroupId,
    val selectedIds: List<Filter.Item.ItemId>,
)
