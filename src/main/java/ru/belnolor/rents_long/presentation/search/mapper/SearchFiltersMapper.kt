/*
 * Turns the current catalogue and selections into the row of search filter chips. toUiData appends
 * items in a fixed order: one configuration item, the sort chip, the car-segment chip, then one
 * chip per filter group in filters order. Each chip is either Unchecked with a fallback title or
 * Checked with the first selection's title and a count of the remaining selections.
 */
package ru.belnolor.rents_long.presentation.search.mapper

import ru.belnolor.rents_long.R
import ru.belnolor.rents_long.ui.search.filters.SearchFiltersUiData
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment
import ru.belnolor.rents_long_api.domain.entity.filter.Filter
import ru.belnolor.rents_long_api.domain.entity.filter.SortOption
import ru.belnolor.util.domain.ResourceManager

internal class SearchFiltersMapper(
    private val resourceManager: ResourceManager
) {

    /**
     * Inputs for one render; selected ids must exist in filters and carSegments, otherwise the
     * first() lookups below throw.
     */
    data class Data(
        val filters: List<Filter>,
        val carSegments: List<CarSegment>,
        val defaultSortOption: SortOption,
        val selectedFilters: Map<Filter.GroupId, List<Filter.Item.ItemId>>,
        val selectedCarSegmentIds: List<CarSegment.Id>,
        val selectedSortOption: SortOption
    )

    fun toUiData(data: Data): SearchFiltersUiData {
        /**
         * The order of these appends is the order of items in the result.
         */
        val items = mutableListOf<SearchFiltersUiData.Item>()
        items += configuration(
            selectedFilters = data.selectedFilters,
            selectedCarSegmentIds = data.selectedCarSegmentIds
        )
        items += sortFilter(
            defaultSortOption = data.defaultSortOption,
            selectedSortOption = data.selectedSortOption
        )
        items += carSegmentFilter(
            carSegments = data.carSegments,
            selectedCarSegmentIds = data.selectedCarSegmentIds
        )
        items += groupFilters(
            filters = data.filters,
            selectedFilters = data.selectedFilters
        )
        return SearchFiltersUiData(items)
    }

    private fun configuration(
        selectedFilters: Map<Filter.GroupId, List<Filter.Item.ItemId>>,
        selectedCarSegmentIds: List<CarSegment.Id>
    ): SearchFiltersUiData.Item.Configuration {
        // Checked when at least one segment id is selected or selectedFilters holds at least one
        // key.
        val isChecked = selectedCarSegmentIds.isNotEmpty() || selectedFilters.isNotEmpty()
        return SearchFiltersUiData.Item.Configuration(isChecked)
    }

    private fun carSegmentFilter(
        carSegments: List<CarSegment>,
        selectedCarSegmentIds: List<CarSegment.Id>
    ): SearchFiltersUiData.Item.Filter {
        val title: String
        val checkedInfo: SearchFiltersUiData.Item.Filter.CheckedInfo

        // With nothing selected the chip shows a fixed resource title.
        if (selectedCarSegmentIds.isEmpty()) {
            title = resourceManager.getString(R.string.e)
            checkedInfo = SearchFiltersUiData.Item.Filter.CheckedInfo.Unchecked
        } else {
            // Only the first selected id is looked up; first throws if it is not among
            // carSegments.
            val selectedCarSegment = carSegments.first {
                it.id == selectedCarSegmentIds.first()
            }
            // For example three selected ids give Checked(2), while a single id gives
            // Checked(null) because takeIf drops a size of 1.
            title = selectedCarSegment.title
            // The first selection is shown by title, the rest only as a count
            checkedInfo = SearchFiltersUiData.Item.Filter.CheckedInfo.Checked(
                selectedOptionsCount = selectedCarSegmentIds.size.takeIf { it > 1 }?.let { it - 1 }
            )
        }

        return SearchFiltersUiData.Item.Filter(
            name = title,
            type = SearchFiltersUiData.Item.Filter.Type.Segment,
            checkedInfo = checkedInfo
        )
    }

    private fun groupFilters(
        filters: List<Filter>,
        selectedFilters: Map<Filter.GroupId, List<Filter.Item.ItemId>>
    ): List<SearchFiltersUiData.Item.Filter> {
        return filters.map { filter ->
            val groupId = filter.groupId
            // A missing entry and an empty list are both treated as no selection.
            val selectedItemId = selectedFilters[groupId]
            val title: String
            val info: SearchFiltersUiData.Item.Filter.CheckedInfo
            if (selectedItemId != null && selectedItemId.isNotEmpty()) {
                // Same count rule as segments: two selected items give Checked(1), one gives
                // Checked(null).
                info = SearchFiltersUiData.Item.Filter.CheckedInfo.Checked(
                    selectedOptionsCount = selectedItemId.size.takeIf { it > 1 }?.let { it - 1 }
                )
                // The title comes from the group's first selected item; first throws if that id is
                // absent from filter.items.
                val selectedItem = filter.items.first {
                    it.itemId == selectedItemId.first()
                }
                title = selectedItem.title
            } else {
                // Unselected groups fall back to the group's own title.
                title = filter.title
                info = SearchFiltersUiData.Item.Filter.CheckedInfo.Unchecked
            }
            SearchFiltersUiData.Item.Filter(
                name = title,
                type = SearchFiltersUiData.Item.Filter.Type.Group(
                    id = groupId
                ),
                checkedInfo = info
            )
        }
    }

    private fun sortFilter(
        defaultSortOption: SortOption,
        selectedSortOption: SortOption
    ): SearchFiltersUiData.Item.Filter {
        val title: String
        val checkedInfo: SearchFiltersUiData.Item.Filter.CheckedInfo
        // Sort counts as changed only when it differs from the default by equality; the default
        // shows its own title unchecked.
        if (selectedSortOption == defaultSortOption) {
            title = defaultSortOption.title
            checkedInfo = SearchFiltersUiData.Item.Filter.CheckedInfo.Unchecked
        } else {
            title = selectedSortOption.title
            // Checked is built with its default count, since sort holds a single choice.
            checkedInfo = SearchFiltersUiData.Item.Filter.CheckedInfo.Checked()
        }
        return SearchFiltersUiData.Item.Filter(
            name = title,
            type = SearchFiltersUiData.Item.Filter.Type.Sort,
            checkedInfo = checkedInfo
        )
    }

}
