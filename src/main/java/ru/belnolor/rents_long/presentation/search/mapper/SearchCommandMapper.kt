/*
 * Builds the commands that open each search filter selector, each a SearchCommands.Filter wrapping
 * a selector payload. The city, sort and group lists share one shape: items whose idValue becomes
 * the selection key, a single- or multi-selection configuration, and an anonymous ChoiceDataMapper
 * that turns the keys the list reports back into the domain type. The car-segment and
 * configuration selectors carry segment ui data from the shared mapCarSegments instead, with
 * selection marked by id.
 */
package ru.belnolor.rents_long.presentation.search.mapper

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.rents_long.R
import ru.belnolor.rents_long.presentation.search.SearchCommands
import ru.belnolor.rents_long.ui.search.filter.FilterCarSegmentUiData
import ru.belnolor.rents_long.ui.search.filter.FilterGroupItemUiData
import ru.belnolor.rents_long.ui.search.filter.FilterGroupUiData
import ru.belnolor.rents_long.ui.search.filter.SearchFilterUiData
import ru.belnolor.rents_long.ui.search.filter.choice_list.FilterChoiceListUiData
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment
import ru.belnolor.rents_long_api.domain.entity.filter.Filter
import ru.belnolor.rents_long_api.domain.entity.filter.Region
import ru.belnolor.rents_long_api.domain.entity.filter.SortOption
import ru.belnolor.util.domain.ResourceManager

internal class SearchCommandMapper(
    private val resourceManager: ResourceManager
) {

    /**
     * Wraps the segment list, with selection marked, in a CarSegment selector; no data mapper is
     * attached here.
     */
    fun carSegmentFilter(
        carSegments: List<CarSegment>,
        selectedCarSegmentIds: List<CarSegment.Id>
    ): SearchCommands.Filter {
        val carSegmentFilterData = SearchCommands.Filter.Selector.CarSegment(
            carSegments = mapCarSegments(carSegments, selectedCarSegmentIds)
        )
        return SearchCommands.Filter(carSegmentFilterData)
    }

    fun mapToCitiesSelectCommand(
        regions: List<Region>,
        selectedRegionId: String,
        defaultRegionId: String
    ): SearchCommands.Filter {
        val title = resourceManager.getString(R.string.d)
        // Each region is keyed by its code, so selectedRegionId and defaultRegionId must be region
        // codes for the list to match them.
        val items = regions.map {
            FilterChoiceListUiData.Item(
                idValue = it.code,
                text = it.title
            )
        }
        val configuration = FilterChoiceListUiData.Configuration.SingleSelection(
            selectedKey = selectedRegionId,
            defaultKey = defaultRegionId
        )
        val uiData = FilterChoiceListUiData(
            title = title,
            items = items,
            configuration = configuration
        )
        // Single selection reports one key, which first() takes; first() throws on an empty list,
        // and the cast holds because every item key above is a region code String.
        val dataMapper = object : ChoiceDataMapper<String> {
            override fun mapSelectedKeys(selectedKeys: List<Any?>): String {
                return selectedKeys.first() as String
            }
        }
        return SearchCommands.Filter(SearchCommands.Filter.Selector.ChoiceList.City(uiData, dataMapper))
    }

    fun mapToSortSelectorCommand(
        sortOptions: List<SortOption>,
        defaultSortOption: SortOption,
        selectedSortOption: SortOption
    ): SearchCommands.Filter {
        val title = resourceManager.getString(R.string.h)
        // Here the SortOption itself is the key, so the selected and default options are matched
        // against items by SortOption equality.
        val items = sortOptions.map {
            FilterChoiceListUiData.Item(
                idValue = it,
                text = it.title
            )
        }
        val configuration = FilterChoiceListUiData.Configuration.SingleSelection(
            selectedKey = selectedSortOption,
            defaultKey = defaultSortOption
        )
        val uiData = FilterChoiceListUiData(
            title = title,
            items = items,
            configuration = configuration
        )
        // Returns the chosen SortOption as is, since the keys are the options themselves; an empty
        // selection makes first() throw.
        val dataMapper = object : ChoiceDataMapper<SortOption> {
            override fun mapSelectedKeys(selectedKeys: List<Any?>): SortOption {
                return selectedKeys.first() as SortOption
            }
        }
        return SearchCommands.Filter(SearchCommands.Filter.Selector.ChoiceList.Sort(uiData, dataMapper))
    }

    fun configurationFilter(
        filters: List<Filter>,
        carSegments: List<CarSegment>,
        selectedFilters: Map<Filter.GroupId, List<Filter.Item.ItemId>>,
        selectedCarSegmentIds: List<CarSegment.Id>
    ): SearchCommands.Filter {
        // One group per domain filter, in the same order, with each item marked selected when its
        // id is in that group's selected list.
        val filterGroups = filters.map { filter ->
            val groupId = filter.groupId
            // Groups missing from the map get an empty list, so all their items start unselected.
            val selectedItemIds = selectedFilters[groupId].orEmpty()
            FilterGroupUiData(
                id = groupId,
                title = filter.title,
                items = filter.items.map {
                    FilterGroupItemUiData(
                        id = it.itemId,
                        title = it.title,
                        isSelected = it.itemId in selectedItemIds
                    )
                }
            )
        }
        // Segments go through the same mapping as carSegmentFilter, so both selectors mark
        // selection the same way.
        val uiData = SearchFilterUiData(
            carSegments = mapCarSegments(carSegments, selectedCarSegmentIds),
            filters = filterGroups
        )
        return SearchCommands.Filter(SearchCommands.Filter.Selector.ConfigurationFilter(uiData))
    }

    fun mapToGroupFilterCommand(
        groupId: Filter.GroupId,
        filters: List<Filter>,
        selectedFilters: Map<Filter.GroupId, List<Filter.Item.ItemId>>
    ): SearchCommands.Filter {
        // first throws NoSuchElementException when no filter has this group id, so groupId must
        // come from filters.
        val filter = filters.first { it.groupId == groupId }
        val selectedItemIds = selectedFilters[groupId].orEmpty()
        val items = filter.items.map {
            FilterChoiceListUiData.Item(
                idValue = it.itemId,
                text = it.title
            )
        }
        // Multi selection has no default key; the group's current ids, or none, are preselected.
        val configuration = FilterChoiceListUiData.Configuration.MultiSelection(
            selectedKeys = selectedItemIds
        )
        val uiData = FilterChoiceListUiData(
            title = filter.title,
            items = items,
            configuration = configuration
        )
        val dataMapper = object : ChoiceDataMapper<List<Filter.Item.ItemId>> {
            // Keys of this list are the item ids, so the selection is passed through as is
            @Suppress("UNCHECKED_CAST")
            override fun mapSelectedKeys(selectedKeys: List<Any?>): List<Filter.Item.ItemId> {
                return selectedKeys as List<Filter.Item.ItemId>
            }
        }
        // Unlike City and Sort, the Group selector also carries groupId, because the list items
        // hold only item ids and not their group.
        return SearchCommands.Filter(
            SearchCommands.Filter.Selector.ChoiceList.Group(uiData, groupId, dataMapper)
        )
    }

    private fun mapCarSegments(
        carSegments: List<CarSegment>,
        selectedCarSegmentIds: List<CarSegment.Id>
    ): List<FilterCarSegmentUiData> {
        // Segment order is kept; selection is by id membership, so selected ids not among
        // carSegments are ignored and duplicate ids change nothing.
        return carSegments.map {
            FilterCarSegmentUiData(
                id = it.id,
                title = it.title,
                image = ComponentIcon.Image.Url(it.imageUrl),
                isSelected = selectedCarSegmentIds.contains(it.id)
            )
        }
    }
}
