/*
 * Drives a search screen by merging filter data, radar status and a pending car-switch value into
 * LiveData states for the UI. onInit starts three flow collections in viewModelScope. Two of them
 * write into the shared payloadHolder under a lock. Each filter emission rebuilds the view state
 * from that payload and may apply the start option once, while region changes reopen the options
 * dialog. User actions read the payload and pass changes on to the filter changer, the coordinator
 * or the analytics sender; only updateUiState and the radar collector write the LiveData.
 */
package ru.belnolor.search.presentation.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.radar.domain.entity.RadarStatus
import ru.belnolor.radar.domain.interactor.RadarStatusObserver
import ru.belnolor.radar.navigation.RadarStartParams
import ru.belnolor.search.data.analytics.SearchAnalyticsSender
import ru.belnolor.search.data.interactor.DeliSearchInteractor
import ru.belnolor.search.data.interactor.FilterInteractor
import ru.belnolor.search.domain.interactor.ActiveFiltersChanger
import ru.belnolor.search.domain.interactor.DelikTourRegionsObserver
import ru.belnolor.search.domain.interactor.DelikTourRegionsPublisher
import ru.belnolor.search.navigation.DeliSearchPath
import ru.belnolor.search.navigation.params.DelikTourStartParams
import ru.belnolor.search.navigation.params.FilterStartParams
import ru.belnolor.search.navigation.params.SearchStartParams
import ru.belnolor.search.presentation.search.mapper.FiltersUiDataMapper
import ru.belnolor.search.presentation.search.mapper.RadarDescriptionUiDataMapper
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.removeMatchingOrAdd
import timber.log.Timber

internal class SearchViewModel(
    private val filterInteractor: FilterInteractor,
    private val activeFiltersChanger: ActiveFiltersChanger,
    private val filtersUiDataMapper: FiltersUiDataMapper,
    private val radarDescriptionUiDataMapper: RadarDescriptionUiDataMapper,
    private val deliSearchInteractor: DeliSearchInteractor,
    private val analyticsSender: SearchAnalyticsSender,
    private val coordinator: Coordinator<DeliSearchPath>,
    private val radarStatusObserver: RadarStatusObserver,
    private val delikTourRegionsPublisher: DelikTourRegionsPublisher,
    private val delikTourRegionsObserver: DelikTourRegionsObserver,
    private val dispatchersProvider: DispatchersProvider,
    private val searchStartParams: SearchStartParams?,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    /**
     * The defaults must be non-null because updateUiState and the radar collector only copy an
     * existing value; a null value would leave the state unchanged for good.
     */
    val state: MutableLiveData<SearchViewState> = createLiveDataWithDefaults(
        SearchViewState(
            classesUiItems = emptyList(),
            optionsUiItems = emptyList(),
            action = "",
            chooseCarState = SearchViewState.ChooseCarState(isChecked = false, isEnabled = false)
        )
    )

    val radarState: MutableLiveData<SearchRadarViewState> = createLiveDataWithDefaults(
        SearchRadarViewState(loading = false, info = "")
    )

    /**
     * The snapshot is shared by the flow collectors, the switch coroutine and the click handlers.
     * Every write copies the whole payload inside synchronized(payloadHolder), while reads take no
     * lock.
     */
    private val payloadHolder = createViewPayload(
        SearchViewPayload(
            filterData = null,
            radarStatus = RadarStatus.Disabled,
            autoChoosePendingState = null
        )
    )

    override fun onInit() {
        super.onInit()

        // The search analytics event is sent once per init, before any listener starts.
        analyticsSender.sendSearch()
        listenFilterData()
        listenRadar()
        listenFilterRegions()
    }

    private fun listenFilterData() {
        filterInteractor
            .observeFilterData()
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach { data ->
                synchronized(payloadHolder) {
                    // copy keeps radarStatus and the pending switch value when only the filter
                    // data changes.
                    payloadHolder.value = payloadHolder.value.copy(filterData = data)
                }

                updateUiState()
                // This runs after the state update on every emission, but the
                // isInitialOptionSelected flag lets it act only once, when filter data first
                // exists.
                applyStartParams()
            }
            .catch { Timber.e(it) }
            .launchIn(viewModelScope)
    }

    private fun listenFilterRegions() {
        // combine re-emits when either source changes, so the dialog is shown again on each region
        // or filter update, and it only starts after both flows have emitted.
        combine(
            delikTourRegionsObserver.observeRegions(),
            filterInteractor.observeFilterData()
        ) { regions, data ->
            regions to data
        }
            .onEach { (regions, data) ->
                filterInteractor.showOptionsDialog(
                    options = data.options,
                    selectedOptions = data.selectedOptions,
                    selectedRegions = regions,
                    onRegionChanged = { selectedRegions ->
                        activeFiltersChanger.updateRegionOptions(
                            regions,
                            selectedRegions
                        )
                    },
                    sendAnalytics = { isChecked, option ->
                        analyticsSender.sendOptionSelection(isChecked, option)
                    }
                )
            }
            .catch { Timber.e(it) }
            .launchIn(viewModelScope)
    }

    private fun listenRadar() {
        radarStatusObserver
            .observeStatus()
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach { status ->
                synchronized(payloadHolder) {
                    payloadHolder.value = payloadHolder.value.copy(radarStatus = status)
                }

                // Loading is true for every status except Disabled; for example, any enabled radar
                // status shows loading plus the mapped description.
                radarState.value = radarState.value?.copy(
                    loading = status !is RadarStatus.Disabled,
                    info = radarDescriptionUiDataMapper.describe(status)
                )
            }
            .catch { Timber.e(it) }
            .launchIn(viewModelScope)
    }

    fun onChooseCarSwitchClicked() {
        // The requested value is the inverse of the interactor's current switch state, so it is
        // taken before the coroutine starts.
        val state = !deliSearchInteractor.isCarSwitchChecked()
        analyticsSender.sendCarSwitch(state)

        viewModelScope.launchWithDefaults(
            block = {
                synchronized(payloadHolder) {
                    // While this is non-null, updateUiState shows the requested value and disables
                    // the switch, so the user cannot toggle again mid-request.
                    payloadHolder.value = payloadHolder.value.copy(autoChoosePendingState = state)
                }

                updateUiState()
                try {
                    withContext(dispatchersProvider.defaultDispatcher) {
                        deliSearchInteractor.setCarSwitch(state)
                    }
                } finally {
                    // Clearing in finally re-enables the switch even when setCarSwitch throws or
                    // the coroutine is cancelled; the error then goes to onError.
                    synchronized(payloadHolder) {
                        payloadHolder.value = payloadHolder.value.copy(autoChoosePendingState = null)
                    }

                    updateUiState()
                }
            },
            onError = Timber.Forest::e
        )
    }

    fun onCarClassSelected(id: String) {
        // The choice item does not toggle a class. Filters are enabled only when no models are
        // selected, so a null or empty selectedModels gives true.
        if (id == filtersUiDataMapper.choiceId) {
            val isFiltersEnabled = payloadHolder.value.filterData?.selectedModels.orEmpty().isEmpty()
            activeFiltersChanger.setFiltersEnabled(isFiltersEnabled)
            return
        }
        val data = payloadHolder.value.filterData ?: return
        val carClass = data.classes?.find { it.id == id } ?: return
        // The clicked class is matched against the current selection by id; if selectedClasses is
        // null, an empty list is sent.
        val selectedClasses = payloadHolder.value.filterData?.selectedClasses?.removeMatchingOrAdd(carClass) { a, b ->
            a.id == b.id
        }.orEmpty()
        analyticsSender.sendFilterClass(carClass)
        activeFiltersChanger.selectClasses(selectedClasses)
    }

    fun onCarOptionSelected(id: String) {
        val data = payloadHolder.value.filterData ?: return
        val option = data.options?.find { it.id == id } ?: return
        val isContained = payloadHolder.value.filterData?.selectedOptions?.find { it.id == option.id } != null
        val serializedField = option.delikTour

        // Options carrying a delikTour value are not toggled here. An unselected one opens the
        // DelikTour screen with that value, and an already selected one publishes an empty region
        // list.
        if (serializedField != null && !isContained) {
            coordinator.navigate(DeliSearchPath.DelikTour(DelikTourStartParams(serializedField)))
            return
        } else if (serializedField != null && isContained) {
            delikTourRegionsPublisher.publish(emptyList())
            return
        }
        val selectedOptions = payloadHolder.value.filterData?.selectedOptions?.removeMatchingOrAdd(option) { a, b ->
            a.id == b.id
        }.orEmpty()
        activeFiltersChanger.selectOptions(selectedOptions)
        // The analytics flag is true when the option was absent before this click, meaning it is
        // being selected.
        analyticsSender.sendOptionSelection(!isContained, option)
    }

    fun openRadar() {
        // A Disabled radar leads to Setup, and any other status leads to Search.
        val destination = when (payloadHolder.value.radarStatus) {
            is RadarStatus.Disabled -> RadarStartParams.Destination.Setup
            else -> RadarStartParams.Destination.Search
        }
        coordinator.navigate(DeliSearchPath.Radar(RadarStartParams(destination)))
    }

    fun resetFilters() {
        activeFiltersChanger.reset()
    }

    fun onFilterClicked(id: String) {
        when (id) {
            filtersUiDataMapper.choiceId -> {
                analyticsSender.sendMyChoiceButton()
                // The filter screen is opened with an empty string parameter.
                coordinator.navigate(DeliSearchPath.Filter(FilterStartParams("")))
            }
        }
    }

    // Selects the option passed in the start params once, after filter data is available.
    private fun applyStartParams() {
        searchStartParams?.optionId?.let { id ->
            if (id.isNotEmpty() && !payloadHolder.value.isInitialOptionSelected) {
                // The flag is set before selecting, so later filter emissions that call
                // applyStartParams again do not toggle the same option back.
                synchronized(payloadHolder) {
                    payloadHolder.value = payloadHolder.value.copy(isInitialOptionSelected = true)
                }
                onCarOptionSelected(id)
            }
        }
    }

    private fun updateUiState() {
        // Until the first filter data arrives, the screen keeps its defaults, including a
        // disabled, unchecked car switch.
        val data = payloadHolder.value.filterData ?: return
        val pendingState = payloadHolder.value.autoChoosePendingState
        // For example, a pending value of true gives isChecked = true and isEnabled = false. With
        // no pending value, the interactor's current switch state is shown and the switch is
        // enabled.
        state.value = state.value?.copy(
            classesUiItems = filtersUiDataMapper.buildFilterList(data),
            optionsUiItems = filtersUiDataMapper.mapOptions(data),
            action = filtersUiDataMapper.getFilterSummary(data),
            chooseCarState = SearchViewState.ChooseCarState(
                isChecked = pendingState ?: deliSearchInteractor.isCarSwitchChecked(),
                isEnabled = pendingState == null
            )
        )
    }
}
