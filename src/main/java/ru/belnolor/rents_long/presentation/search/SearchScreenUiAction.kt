/*
 * Defines every user action the search screen can report, as a sealed hierarchy so that a when
 * over it can be checked for exhaustiveness. Actions without data are objects. City, filter-group,
 * sort, segment and configuration actions sit under nested sealed interfaces, each with an Open
 * variant and, where the user picks something, a Selected variant carrying the chosen ids or
 * option.
 */
package ru.belnolor.rents_long.presentation.search

import androidx.compose.runtime.Immutable
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.rents_long_api.domain.entity.filter.Filter.GroupId as FilterGroupId
import ru.belnolor.rents_long_api.domain.entity.filter.SortOption
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment
import ru.belnolor.rents_long_api.domain.entity.filter.Filter
import ru.belnolor.rents_long.domain.interactor.entity.FilterGroup

@Immutable
internal sealed interface SearchScreenUiAction : UiAction {
    data object OpenCalendar : SearchScreenUiAction

    data object Back : SearchScreenUiAction

    data object Close : SearchScreenUiAction

    data object ReloadCars : SearchScreenUiAction

    data object PullToRefresh : SearchScreenUiAction

    sealed interface City : SearchScreenUiAction {
        data object Open : City

        data class Selected(val id: String) : City
    }

    data class OpenCar(val id: Int) : SearchScreenUiAction

    sealed interface Filter : SearchScreenUiAction {
        sealed interface Group : Filter {
            data class Open(val groupId: FilterGroupId) : Group

            data class Reset(val groupId: FilterGroupId) : Group

            /**
             * Inside this interface the name Filter refers to the nested action interface, so the
             * domain item id type is written with its full package name and the group id goes
             * through the FilterGroupId alias.
             */
            data class Selected(
                val groupId: FilterGroupId,
                val selectedItems: List<ru.belnolor.rents_long_api.domain.entity.filter.Filter.Item.ItemId>,
            ) : Group
        }

        sealed interface Sort : Filter {
            data class Selected(val sortOptions: SortOption) : Sort

            data object Open : Sort

            data object Reset : Sort
        }

        sealed interface Segment : Filter {
            data class Selected(val ids: List<CarSegment.Id>) : Segment

            data object Open : Segment

            data object Reset : Segment
        }

        /**
         * Unlike the per-group actions, Selected here carries segment ids and filter groups
         * together in one action.
         */
        sealed interface Configuration : Filter {
            data class Selected(
                val selectedCarSegmentIds: List<CarSegment.Id>,
                val selectedFilters: List<FilterGroup>,
            ) : Configuration

            data object Open : Configuration
        }
    }
}
