/*
 * Runs a car rental search screen by loading rents for a date period and region, then filtering
 * and sorting the returned cars on the device. UI actions change a filter manager, a sort manager
 * and a city manager, or open pickers through a UI handler. All rendering goes through one
 * combined flow of the interactor's rents and the three managers' states. Filter and sort changes
 * are applied locally without a new request, while choosing a city, retrying or pulling to refresh
 * starts a new load for cityManager's selected region. Both construction and the managers' setup
 * read the interactor's cached data, so that cache must be filled before this ViewModel is
 * created.
 */
package ru.belnolor.rents_long.presentation.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.rents_long.domain.interactor.entity.FilterGroup
import ru.belnolor.rents_long.domain.interactor.entity.SearchScreenData
import ru.belnolor.rents_long.presentation.search.helper.CarTransformationHelper
import ru.belnolor.rents_long.presentation.search.manager.CityManager
import ru.belnolor.rents_long.presentation.search.manager.FilterManager
import ru.belnolor.rents_long.presentation.search.manager.SortManager
import ru.belnolor.rents_long.ui.search.SearchScreenUiData
import ru.belnolor.rents_long_api.domain.entity.DatePeriod
import ru.belnolor.rents_long_api.domain.interactor.RentsLongInteractor
import ru.belnolor.util.coroutine.launchWithDefaults
import timber.log.Timber

/**
 * initialUiData supplies the optional date period, the default region id and the preselected car
 * filter; interactor supplies both the cached reference data and the rents stream.
 */
internal class SearchViewModel(
    private val initialUiData: SearchScreenUiData,
    private val interactor: RentsLongInteractor,
    private val carTransformationHelper: CarTransformationHelper,
) : BaseViewModel(), KoinComponent {

    /**
     * Koin's inject is lazy, so each manager is created on first access with parameters built from
     * the cached data at that moment.
     */
    private val filterManager: FilterManager by inject { filterManagerParams() }

    private val cityManager: CityManager by inject { cityManagerParams() }

    private val sortManager: SortManager by inject { sortManagerParams() }

    /**
     * Resolving uiHandler also resolves sortManager and cityManager, because uiHandlerParams reads
     * both.
     */
    private val uiHandler: SearchUiHandler by inject { uiHandlerParams() }

    /**
     * This initializer resolves uiHandler during construction, before init runs and while period
     * is still null, so the handler starts with no selected period and receives the real one only
     * through later updateContent calls.
     */
    val state = uiHandler.state

    val events = uiHandler.commandEvents

    /**
     * Assigned only in init, when the initial data is a Date, and reused by every later load and
     * render.
     */
    private var period: DatePeriod? = null

    init {
        subscribeOnDataChanges()

        // The pair is destructured as it stands: period holds initialUiData.data and cityId holds
        // the interactor's cached Data.
        val (period, cityId) = initialUiData.data to data
        // For any other initial data, period stays null and no load is started here.
        if (period is SearchScreenData.Date) {
            this@SearchViewModel.period = DatePeriod(period.startDateTime, period.endDateTime)
            uiHandler.showLoading()
            // This first load uses the interactor's cached selectedRegionId, not cityManager's
            // selection.
            loadData(this@SearchViewModel.period, cityId.regionsInfo.selectedRegionId)
        }
    }

    /**
     * The regions list and the selected region come from the cache, but the default region comes
     * from initialUiData.
     */
    private fun cityManagerParams(): ParametersHolder {
        val regionsInfo = data.regionsInfo
        return parametersOf(
            CityManager.InitialData(
                regions = regionsInfo.regions,
                selectedRegionId = regionsInfo.selectedRegionId,
                defaultRegionId = initialUiData.data.defaultRegionId,
            )
        )
    }

    private fun filterManagerParams(): ParametersHolder {
        val data = data
        return parametersOf(
            FilterManager.InitialData(
                allCarSegments = data.carSegments,
                allFilters = data.filters,
                selectedCarFilter = initialUiData.data.carFilter,
            )
        )
    }

    /**
     * The period read here is still null, because this function runs while state is being
     * initialized.
     */
    private fun uiHandlerParams(): ParametersHolder {
        val sortData = sortManager.data
        return parametersOf(
            SearchUiHandler.InitialData(
                selectedRegion = cityManager.data.selectedRegion,
                defaultSortOption = sortData.defaultSortOption,
                selectedSortOption = sortData.selectedSortOption,
                selectedPeriod = period,
            )
        )
    }

    private fun sortManagerParams(): ParametersHolder {
        return parametersOf(
            SortManager.InitialData(
                sortOptions = data.sortOptions,
            )
        )
    }

    private fun subscribeOnDataChanges() {
        // combine emits only after each of the four flows has emitted once, then emits again on
        // any change using the latest value of each; the order of the flows must match the
        // InternalData constructor.
        combine(
            interactor.observeRents(),
            filterManager.state,
            sortManager.state,
            cityManager.state,
            ::InternalData,
        )
            .onEach { render(it) }
            .launchIn(viewModelScope)
    }

    fun onAction(uiAction: UiAction) {
        // Actions of any other type are silently ignored.
        if (uiAction !is SearchScreenUiAction) return

        when (uiAction) {
            is SearchScreenUiAction.Close -> {
                uiHandler.sendClose()
            }

            is SearchScreenUiAction.Back -> {
                uiHandler.sendBack()
            }

            is SearchScreenUiAction.OpenCar -> {
                uiHandler.openCar(uiAction.id)
            }

            is SearchScreenUiAction.PullToRefresh -> {
                onPullToRefresh()
            }

            is SearchScreenUiAction.ReloadCars -> {
                onReloadCars()
            }

            is SearchScreenUiAction.City -> {
                handleCityAction(uiAction)
            }

            is SearchScreenUiAction.OpenCalendar -> {
                uiHandler.sendOpenCalendar()
            }

            is SearchScreenUiAction.Filter.Configuration -> {
                handleFilterConfiguration(uiAction)
            }

            is SearchScreenUiAction.Filter.Group -> {
                handleFilterGroup(uiAction)
            }

            is SearchScreenUiAction.Filter.Segment -> {
                handleFilterSegment(uiAction)
            }

            is SearchScreenUiAction.Filter.Sort -> {
                handleSortAction(uiAction)
            }
        }
    }

    private fun handleCityAction(action: SearchScreenUiAction.City) {
        when (action) {
            is SearchScreenUiAction.City.Open -> {
                val regionsInfo = data.regionsInfo
                val cityData = cityManager.data
                uiHandler.openCityPicker(regionsInfo.regions, cityData.selectedRegion.code, cityData.defaultRegion.code)
            }

            is SearchScreenUiAction.City.Selected -> {
                cityManager.selectRegion(action.id)
                // The region change re-renders through cityManager.state and also triggers a fresh
                // load for the new region.
                reloadCarsWithCity()
            }
        }
    }

    private fun handleFilterConfiguration(action: SearchScreenUiAction.Filter.Configuration) {
        when (action) {
            is SearchScreenUiAction.Filter.Configuration.Open -> {
                val data = data
                val filterData = filterManager.data
                uiHandler.openFilterConfiguration(
                    filters = data.filters,
                    carSegments = data.carSegments,
                    selectedFilters = filterData.selectedFilters,
                    selectedCarSegmentIds = filterData.selectedCarSegmentIds
                )
            }

            is SearchScreenUiAction.Filter.Configuration.Selected -> {
                // No request is made; the new selection reaches the screen through
                // filterManager.state and render.
                filterManager.applySelection(action.selectedCarSegmentIds, action.selectedFilters)
            }
        }
    }

    private fun handleFilterSegment(action: SearchScreenUiAction.Filter.Segment) {
        when (action) {
            is SearchScreenUiAction.Filter.Segment.Open -> {
                val data = data
                uiHandler.openSegmentFilter(data.carSegments, filterManager.data.selectedCarSegmentIds)
            }

            is SearchScreenUiAction.Filter.Segment.Reset -> {
                filterManager.clearSelectedSegments()
            }

            is SearchScreenUiAction.Filter.Segment.Selected -> {
                filterManager.selectSegments(action.ids)
            }
        }
    }

    private fun handleFilterGroup(action: SearchScreenUiAction.Filter.Group) {
        when (action) {
            is SearchScreenUiAction.Filter.Group.Open -> {
                val data = data
                uiHandler.selectFilterGroup(action.groupId, data.filters, filterManager.data.selectedFilters)
            }

            is SearchScreenUiAction.Filter.Group.Reset -> {
                filterManager.removeGroup(action.groupId)
            }

            is SearchScreenUiAction.Filter.Group.Selected -> {
                // The group id and its chosen items are wrapped in a FilterGroup before they are
                // handed to the manager.
                filterManager.selectFilterGroup(FilterGroup(action.groupId, action.selectedItems))
            }
        }
    }

    private fun handleSortAction(action: SearchScreenUiAction.Filter.Sort) {
        when (action) {
            is SearchScreenUiAction.Filter.Sort.Open -> {
                val data = data
                val sortData = sortManager.data
                uiHandler.openSortOptions(
                    sortOptions = data.sortOptions,
                    defaultSortOption = sortData.defaultSortOption,
                    selectedSortOption = sortData.selectedSortOption,
                )
            }

            is SearchScreenUiAction.Filter.Sort.Reset -> {
                sortManager.resetSortOption()
            }

            is SearchScreenUiAction.Filter.Sort.Selected -> {
                // Like reset, this only updates sortManager.state, which re-sorts the current cars
                // in render.
                sortManager.selectSortOption(action.sortOptions)
            }
        }
    }

    private fun onReloadCars() {
        // A retry takes the same path as a city selection, using cityManager's current region.
        reloadCarsWithCity()
    }

    private fun reloadCarsWithCity() {
        // Uses the region selected in cityManager, which may differ from the interactor's cached
        // selectedRegionId.
        val cityId = cityManager.data.selectedRegion.code
        uiHandler.showLoading()
        loadData(period, cityId)
    }

    private fun onPullToRefresh() {
        // The flag lets the handler show the pull-to-refresh indicator instead of the regular
        // loading state.
        uiHandler.showLoading(isPullToRefresh = true)
        // Reloads with cityManager's current selection.
        loadData(period, cityManager.data.selectedRegion.code)
    }

    /**
     * Filtering and sorting run locally on the cached car configurations, so each filter or sort
     * change costs no network call; the ViewModel's period is passed instead of any period from
     * internalData.
     */
    private fun render(internalData: InternalData) {
        val transformedCars = carTransformationHelper.filterAndSort(
            carConfigurations = internalData.data.carConfigurations,
            selectedCarSegmentIds = internalData.filterData.selectedCarSegmentIds,
            selectedFilters = internalData.filterData.selectedFilters,
            sortOption = internalData.sortData.selectedSortOption
        )

        uiHandler.updateContent(
            cars = transformedCars,
            filters = internalData.data.filters,
            carSegments = internalData.data.carSegments,
            defaultSortOption = internalData.sortData.defaultSortOption,
            selectedRegion = internalData.cityData.selectedRegion,
            selectedFilters = internalData.filterData.selectedFilters,
            selectedCarSegmentIds = internalData.filterData.selectedCarSegmentIds,
            selectedSortOption = internalData.sortData.selectedSortOption,
            selectedPeriod = period
        )
    }

    private fun loadData(period: DatePeriod?, regionId: String) {
        // Only failures are handled here: they are logged and shown as an error. A successful
        // result is not rendered by this method; the screen updates only when the combined flow
        // emits.
        launchWithDefaults(
            scope = viewModelScope,
            jobBody = { interactor.loadRents(period, regionId) },
            onError = {
                Timber.e(it)
                uiHandler.showError()
            }
        )
    }

    /**
     * Reads interactor.data on each access and throws IllegalStateException through error when
     * nothing is cached, so init, the params functions and every Open action depend on a filled
     * cache.
     */
    private val data: RentsLongInteractor.Data
        get() = interactor.data
            ?: error("Нет закэшированных данных.")

    /**
     * Holds one snapshot of the rents data and the three managers' states, built by combine
     * through its constructor reference.
     */
    private data class InternalData(
        val data: RentsLongInteractor.Data,
        val filterData: FilterManager.Data,
        val sortData: SortManager.Data,
        val cityData: CityManager.Data,
    )
}
