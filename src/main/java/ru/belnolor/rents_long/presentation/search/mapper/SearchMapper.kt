/*
 * Assembles the full search screen state from toolbar, selected date, filter chips and content
 * parts. mapData maps loaded results, while loadingLayout builds the same screen before any data
 * exists, giving SearchFiltersMapper empty catalogues and selections and showing a loading state
 * that is not pull-to-refresh. Both share the private builders, so toolbar and date render the
 * same way in either state.
 */
package ru.belnolor.rents_long.presentation.search.mapper

import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import ru.belnolor.rents_long.R
import ru.belnolor.rents_long.presentation.common.CarConfigurationMapper
import ru.belnolor.rents_long.ui.search.layout.SearchLayoutUiData
import ru.belnolor.rents_long.ui.search.select_date.SearchSelectedDateUiData
import ru.belnolor.rents_long.ui.search.toolbar.SearchToolbarUiData
import ru.belnolor.rents_long_api.domain.entity.DatePeriod
import ru.belnolor.rents_long_api.domain.entity.filter.Filter
import ru.belnolor.rents_long_api.domain.entity.filter.Region
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment
import ru.belnolor.rents_long_api.domain.entity.filter.SortOption
import ru.belnolor.rents_long_api.domain.entity.search.CarConfiguration
import ru.belnolor.util.domain.ResourceManager

@Suppress("MagicNumber")
internal class SearchMapper(
    private val carConfigurationMapper: CarConfigurationMapper,
    private val searchFiltersMapper: SearchFiltersMapper,
    private val resourceManager: ResourceManager
) {

    /**
     * Everything one render needs; a null selectedPeriod shows no date selection.
     */
    data class Data(
        val cars: List<CarConfiguration>,
        val filters: List<Filter>,
        val carSegments: List<CarSegment>,
        val defaultSortOption: SortOption,
        val selectedRegion: Region,
        val selectedFilters: Map<Filter.GroupId, List<Filter.Item.ItemId>>,
        val selectedCarSegmentIds: List<CarSegment.Id>,
        val selectedSortOption: SortOption,
        val selectedPeriod: DatePeriod?
    )

    /**
     * The pattern gives day, short month name and time, for example 05 Mar, 14:30; the month text
     * follows the default locale.
     */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("dd MMM, HH:mm")

    private fun toolbarData(region: Region): SearchToolbarUiData {
        return SearchToolbarUiData(
            title = region.title
        )
    }

    private fun selectedDateData(period: DatePeriod?): SearchSelectedDateUiData {
        return if (period == null) {
            SearchSelectedDateUiData.NoSelection
        } else {
            // Both ends use the same pattern and are joined with a hyphen and no spaces.
            val startDate = dateTimeFormatter.format(period.start)
            val endDate = dateTimeFormatter.format(period.end)
            // DAYS.between counts whole days and truncates, so 1 Mar 10:00 to 4 Mar 09:00 gives 2,
            // and that number selects the plural form.
            val days = ChronoUnit.DAYS.between(period.start, period.end).toInt()
            SearchSelectedDateUiData.Period(
                formattedPeriod = "$startDate-$endDate",
                formattedDaysUntil = resourceManager.getQuantityString(R.plurals.a, days)
            )
        }
    }

    private fun contentData(configurations: List<CarConfiguration>): SearchLayoutUiData.Content {
        // An empty result list becomes the Error.Filters state instead of an empty Data list.
        return if (configurations.isEmpty()) {
            SearchLayoutUiData.Content.Error.Filters
        } else {
            SearchLayoutUiData.Content.Data(
                items = configurations.map {
                    carConfigurationMapper.toCarItemUiData(it)
                }
            )
        }
    }

    fun loadingLayout(
        selectedRegion: Region,
        defaultSortOption: SortOption,
        selectedSortOption: SortOption,
        selectedPeriod: DatePeriod?
    ): SearchLayoutUiData {
        // Empty filters and segments keep every first() lookup in SearchFiltersMapper from
        // running; with no groups, the chip row holds only the configuration, sort and segment
        // items, with configuration and segment unchecked.
        return SearchLayoutUiData(
            toolbar = toolbarData(selectedRegion),
            selectedDate = selectedDateData(selectedPeriod),
            filters = searchFiltersMapper.toUiData(
                SearchFiltersMapper.Data(
                    filters = emptyList(),
                    carSegments = emptyList(),
                    defaultSortOption = defaultSortOption,
                    selectedFilters = emptyMap(),
                    selectedCarSegmentIds = emptyList(),
                    selectedSortOption = selectedSortOption
                )
            ),
            content = SearchLayoutUiData.Content.Loading(isPullToRefresh = false)
        )
    }

    /**
     * Selections pass straight through, so they must match ids in filters and carSegments.
     */
    fun mapData(data: Data): SearchLayoutUiData {
        return SearchLayoutUiData(
            toolbar = toolbarData(data.selectedRegion),
            selectedDate = selectedDateData(data.selectedPeriod),
            filters = searchFiltersMapper.toUiData(
                SearchFiltersMapper.Data(
                    filters = data.filters,
                    carSegments = data.carSegments,
                    defaultSortOption = data.defaultSortOption,
                    selectedFilters = data.selectedFilters,
                    selectedCarSegmentIds = data.selectedCarSegmentIds,
                    selectedSortOption = data.selectedSortOption
                )
            ),
            content = contentData(data.cars)
        )
    }

}
