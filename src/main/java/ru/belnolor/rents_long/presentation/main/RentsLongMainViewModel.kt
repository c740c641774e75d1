/*
 * Drives the long-term rentals main screen. On creation it subscribes to the interactor's rents
 * flow and then starts a full refresh, and each emission is rendered through the UI handler
 * together with the locally held car filter, highlighted id and chat flag. User actions arrive
 * through onAction: navigation goes straight to the handler, while region selection and car
 * reloads start a narrower load. The view model never reads a load's result directly, so content
 * only changes when observeRents emits. Loading and error states are pushed to the handler, which
 * owns the exposed state and events.
 */
package ru.belnolor.rents_long.presentation.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.rents_long.domain.interactor.entity.CarFilter
import ru.belnolor.rents_long_api.domain.entity.DatePeriod
import ru.belnolor.rents_long_api.domain.interactor.RentsLongInteractor
import ru.belnolor.rents_long_api.domain.interactor.RentsLongInteractor.Data
import ru.belnolor.util.coroutine.launchWithDefaults
import timber.log.Timber

internal class RentsLongMainViewModel(
    private val interactor: RentsLongInteractor,
    private val uiHandler: RentsLongMainUiHandler,
) : BaseViewModel() {

    /**
     * Set only from the first data emission; the calendar and search actions rely on it being
     * non-null by then.
     */
    private var regionName: String? = null
    private var highlightedCarId: Int? = null
    private var datePeriod: DatePeriod? = null
    /**
     * Holds the region whose load is still pending: onRegionSelected sets it, a successful
     * loadData clears it, and reloadCars acts only while it is set.
     */
    private var regionCode: String? = null

    private var carFilter: CarFilter = CarFilter.All

    /**
     * Read once at construction, so a toggle change afterwards does not reach this screen.
     */
    private var isChatEnabled: Boolean = Feature.FosChat.isEnabled()

    val state = uiHandler.state
    val events = uiHandler.events

    init {
        // The subscription is set up before the first refresh is launched.
        subscribeOnDataChanges()
        loadInitialData()
    }

    private fun loadInitialData() {
        uiHandler.showLoading()
        launchWithDefaults(
            scope = viewModelScope,
            jobBody = { interactor.refreshRents() },
            onError = {
                Timber.e(it)
                uiHandler.showError()
            },
        )
    }

    /**
     * Shows only the cars-loading state. On success, new content arrives through the observed
     * flow; on failure, only the cars section switches to its error state.
     */
    private fun loadData(datePeriod: DatePeriod?, regionCode: String?) {
        uiHandler.showCarsLoading()
        launchWithDefaults(
            scope = viewModelScope,
            jobBody = {
                interactor.loadRents(datePeriod, regionCode)
                // The pending region is cleared only after a successful load, so a reload can retry it
                if (this@RentsLongMainViewModel.regionCode == regionCode) {
                    this@RentsLongMainViewModel.regionCode = null
                }
            },
            onError = {
                Timber.e(it)
                uiHandler.showCarsError()
            },
        )
    }

    fun onAction(action: UiAction) {
        // Actions belonging to other screens are ignored.
        if (action !is RentsLongMainScreenUiAction) return
        when (action) {
            is RentsLongMainScreenUiAction.CarFilterSelected -> {
                onCarFilterSelected(action)
            }

            RentsLongMainScreenUiAction.Close -> {
                uiHandler.close()
            }

            RentsLongMainScreenUiAction.OpenCalendar -> {
                uiHandler.openCalendar(carFilter, regionName!!)
            }

            is RentsLongMainScreenUiAction.OpenCar -> {
                uiHandler.openCar(action.id)
            }

            RentsLongMainScreenUiAction.OpenChat -> {
                uiHandler.openChat()
            }

            RentsLongMainScreenUiAction.RefreshScreenData -> {
                refreshData()
            }

            is RentsLongMainScreenUiAction.RegionSelected -> {
                onRegionSelected(action.code)
            }

            RentsLongMainScreenUiAction.ReloadCars -> {
                reloadCars()
            }

            RentsLongMainScreenUiAction.ShowAllCars -> {
                uiHandler.openSearch(carFilter, regionName!!)
            }
        }
    }

    private fun reloadCars() {
        val regionCode = regionCode
        // For example, if loading region "A" failed, regionCode is still "A", so ReloadCars
        // retries "A" with the current datePeriod. After a successful load it is null, and
        // ReloadCars does nothing.
        if (regionCode != null) {
            loadData(datePeriod, regionCode)
        }
    }

    private fun onRegionSelected(regionCode: String) {
        this.regionCode = regionCode
        loadData(datePeriod, regionCode)
    }

    private fun refreshData() {
        loadInitialData()
    }

    private fun onCarFilterSelected(action: RentsLongMainScreenUiAction.CarFilterSelected) {
        carFilter = when (action) {
            is RentsLongMainScreenUiAction.CarFilterSelected.All -> CarFilter.All
            is RentsLongMainScreenUiAction.CarFilterSelected.Filter -> CarFilter.Segment(action.carSegmentId)
        }
        // Re-renders the last loaded data with the new filter without loading anything, so
        // interactor.data must already be non-null.
        render(getCurrentData())
    }

    private fun onDataChanged(data: Data) {
        // Only the first emission's selectedRegionId is kept; later emissions leave regionName
        // unchanged.
        if (regionName == null) regionName = data.regionsInfo.selectedRegionId
        render(data = data)
    }

    private fun getCurrentData(): Data {
        return interactor.data!!
    }

    private fun render(data: Data) {
        uiHandler.showContent(
            data = data,
            carFilter = carFilter,
            selectedFaqItemPosition = highlightedCarId,
            isChatButtonVisible = isChatEnabled,
        )
    }

    /**
     * Collection runs in viewModelScope, so it stops when the view model is cleared.
     */
    private fun subscribeOnDataChanges() {
        interactor.observeRents()
            .onEach(::onDataChanged)
            .launchIn(viewModelScope)
    }
}
