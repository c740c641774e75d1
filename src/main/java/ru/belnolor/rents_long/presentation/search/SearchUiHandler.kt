/*
 * Holds the search screen's layout state and sends one-off navigation commands for the
 * presentation layer. State starts as a loading layout built from InitialData and is exposed
 * read-only. showLoading and showError swap only the content of the current layout, while
 * updateContent rebuilds the whole layout through SearchMapper. Each open or select method turns
 * the data passed in into a command with SearchCommandMapper and emits it on a shared flow. The
 * handler keeps no copy of cars, filters or selections, so callers must pass the current values on
 * every call.
 */
package ru.belnolor.rents_long.presentation.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlowOf
import ru.belnolor.rents_long.presentation.search.mapper.SearchCommandMapper
import ru.belnolor.rents_long.presentation.search.mapper.SearchMapper
import ru.belnolor.rents_long.ui.search.layout.SearchLayoutUiData
import ru.belnolor.rents_long_api.domain.entity.DatePeriod
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment
import ru.belnolor.rents_long_api.domain.entity.filter.Filter
import ru.belnolor.rents_long_api.domain.entity.search.CarConfiguration
import ru.belnolor.rents_long_api.domain.entity.filter.Filter.GroupId as FilterGroupId
import ru.belnolor.rents_long_api.domain.entity.filter.Region
import ru.belnolor.rents_long_api.domain.entity.filter.SortOption

internal class SearchUiHandler(
    initialData: InitialData,
    private val mapper: SearchMapper,
    private val commandMapper: SearchCommandMapper,
) {

    /**
     * The first state is built from the initial selections, so the screen has a layout before any
     * cars arrive.
     */
    private val mutableState = createStateFlowOf(
        mapper.loadingLayout(
            selectedRegion = initialData.selectedRegion,
            defaultSortOption = initialData.defaultSortOption,
            selectedSortOption = initialData.selectedSortOption,
            selectedPeriod = initialData.selectedPeriod,
        )
    )
    /**
     * Commands are kept out of the layout state and exposed only as a Flow of events; how many are
     * buffered or replayed is set by createSharedFlow.
     */
    private val commandFlow = createSharedFlow<SearchCommands>()

    val state = mutableState.asStateFlow()
    val commandEvents: Flow<SearchCommands> = commandFlow

    fun sendBack() {
        // tryEmit does not suspend and its Boolean result is ignored here and in every other
        // emitting method, so a command the flow cannot accept at that moment is not delivered.
        commandFlow.tryEmit(SearchCommands.Back)
    }

    fun sendClose() {
        commandFlow.tryEmit(SearchCommands.Close)
    }

    fun sendOpenCalendar() {
        commandFlow.tryEmit(SearchCommands.OpenCalendar)
    }

    fun openCar(id: Int) {
        commandFlow.tryEmit(SearchCommands.OpenCar(id))
    }

    fun openSegmentFilter(
        carSegments: List<CarSegment>,
        selectedCarSegmentIds: List<CarSegment.Id>,
    ) {
        val command = commandMapper.carSegmentFilter(carSegments, selectedCarSegmentIds)
        commandFlow.tryEmit(command)
    }

    fun openCityPicker(
        regions: List<Region>,
        selectedRegionId: String,
        defaultRegionId: String,
    ) {
        val command = commandMapper.mapToCitiesSelectCommand(regions, selectedRegionId, defaultRegionId)
        commandFlow.tryEmit(command)
    }

    /**
     * selectedFilters maps each group id to the item ids picked in it; it goes to the mapper
     * together with segment data to build one combined command.
     */
    fun openFilterConfiguration(
        filters: List<Filter>,
        carSegments: List<CarSegment>,
        selectedFilters: Map<FilterGroupId, List<Filter.Item.ItemId>>,
        selectedCarSegmentIds: List<CarSegment.Id>,
    ) {
        val command = commandMapper.configurationFilter(
            filters, carSegments, selectedFilters, selectedCarSegmentIds
        )
        commandFlow.tryEmit(command)
    }

    fun openSortOptions(
        sortOptions: List<SortOption>,
        defaultSortOption: SortOption,
        selectedSortOption: SortOption,
    ) {
        val command = commandMapper.mapToSortSelectorCommand(sortOptions, defaultSortOption, selectedSortOption)
        commandFlow.tryEmit(command)
    }

    fun selectFilterGroup(
        groupId: FilterGroupId,
        filters: List<Filter>,
        selectedFilters: Map<FilterGroupId, List<Filter.Item.ItemId>>,
    ) {
        val command = commandMapper.mapToGroupFilterCommand(groupId, filters, selectedFilters)
        commandFlow.tryEmit(command)
    }

    /**
     * update applies copy to the current value, so region, sort and the other fields stay as they
     * were; only content becomes Loading, with the pull-to-refresh flag passed through.
     */
    fun showLoading(isPullToRefresh: Boolean = false) {
        mutableState.update { layout ->
            layout.copy(content = SearchLayoutUiData.Content.Loading(isPullToRefresh))
        }
    }

    /**
     * Like showLoading, keeps the rest of the layout and replaces only content, here always with
     * the network error variant.
     */
    fun showError() {
        mutableState.update { layout ->
            layout.copy(content = SearchLayoutUiData.Content.Error.Network)
        }
    }

    fun updateContent(
        cars: List<CarConfiguration>,
        filters: List<Filter>,
        carSegments: List<CarSegment>,
        defaultSortOption: SortOption,
        selectedRegion: Region,
        selectedFilters: Map<FilterGroupId, List<Filter.Item.ItemId>>,
        selectedCarSegmentIds: List<CarSegment.Id>,
        selectedSortOption: SortOption,
        selectedPeriod: DatePeriod?,
    ) {
        // The previous layout is not read: mapData builds the new one only from these arguments.
        // For example, after showLoading(true) this call replaces the Loading(true) content along
        // with every other field.
        mutableState.update { layout ->
            val data = SearchMapper.Data(
                cars = cars,
                filters = filters,
                carSegments = carSegments,
                defaultSortOption = defaultSortOption,
                selectedRegion = selectedRegion,
                selectedFilters = selectedFilters,
                selectedCarSegmentIds = selectedCarSegmentIds,
                selectedSortOption = selectedSortOption,
                selectedPeriod = selectedPeriod
            )
            mapper.mapData(data)
        }
    }

    /**
     * Selections known when the screen opens; they seed the loading layout before the first
     * updateContent, and selectedPeriod may be null and is passed to the mapper unchanged.
     */
    data class InitialData(
        val selectedRegion: Region,
        val defaultSortOption: SortOption,
        val selectedSortOption: SortOption,
        val selectedPeriod: DatePeriod?
    )
}
