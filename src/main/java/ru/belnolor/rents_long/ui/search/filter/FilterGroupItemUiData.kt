/*
 * Holds one option inside a filter group: its domain item id, label and selection flag.
 */
package ru.belnolor.rents_long.ui.search.filter

import androidx.compose.runtime.Immutable

import ru.belnolor.rents_long_api.domain.entity.filter.Filter.Item.ItemId

@Immutable
internal data class FilterGroupItemUiData(
    val id: ItemId,
    val title: String,
    val isSelected: Boolean,
)
