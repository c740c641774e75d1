/*
 * Defines the actions the filter panel can emit. One family selects a car segment or an item
 * inside a group. The other resets either a single group or all car segments at once.
 */
package ru.belnolor.rents_long.ui.search.filter

import androidx.compose.runtime.Immutable

import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment
import ru.belnolor.rents_long_api.domain.entity.filter.Filter.GroupId
import ru.belnolor.rents_long_api.domain.entity.filter.Filter.Item.ItemId

@Immutable
internal sealed interface SearchFilterAction : UiAction {
    sealed interface Select : SearchFilterAction {
        data class Segment(
            val id: CarSegment.Id,
        ) : Select

        /**
         * Carries the group id as well as the item id because item ids restart at 0 in each group,
         * so only the pair picks one option.
         */
        data class FilterItem(
            val groupId: GroupId,
            val itemId: ItemId,
        ) : Select
    }

    sealed interface Reset : SearchFilterAction {
        data class Group(
            val id: GroupId,
        ) : Reset

        /**
         * Needs no payload because it clears every segment together.
         */
        data object CarSegments : Reset
    }
}
