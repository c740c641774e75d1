/*
 * Keeps a FiltersWidgetViewState in LiveData up to date. It starts from synchronous reads of the
 * profile, the hint flag and the map-controls data. onInit then starts collectors in
 * viewModelScope: one rewrites activeState from active filters and radar status, and another
 * rewrites hasText from map controls. Every update copies the current value, so a null value would
 * stay null. A rent collector rechecks radar status while the state is RADAR, and clearFilters
 * turns the hint off both through the interactor and in the state.
 */
package ru.belnolor.search.presentation.widget

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.cars.domain.interactor.MapControlsDataObserver
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.radar.domain.entity.RadarStatus
import ru.belnolor.radar.domain.interactor.RadarStatusChecker
import ru.belnolor.radar.domain.interactor.RadarStatusObserver
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.search.data.interactor.FiltersWidgetInteractor
import ru.belnolor.search.domain.interactor.ActiveFiltersObserver
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider

class FiltersWidgetViewModel(
    profileInteractor: GetProfileInteractor,
    private val coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val filtersWidgetInteractor: FiltersWidgetInteractor,
    private val activeFiltersObserver: ActiveFiltersObserver,
    private val radarStatusObserver: RadarStatusObserver,
    private val radarStatusChecker: RadarStatusChecker,
    private val mapControlsDataObserver: MapControlsDataObserver,
    private val rentObserver: RentObserver,
) : BaseViewModel(coroutineRunner) {

    /**
     * Seeded at construction, so the first value reflects current data before any collector has
     * run.
     */
    val stateLiveData: MutableLiveData<FiltersWidgetViewState> = createLiveDataWithDefaults(
        FiltersWidgetViewState(
            visible = !profileInteractor.isProfileDenied(),
            hint = filtersWidgetInteractor.isHintEnabled(),
            activeState = FiltersWidgetViewState.ActiveState.NONE,
            hasText = mapControlsDataObserver.get().filter != null,
        )
    )

    override val runner: CoroutineRunner get() = coroutineRunner

    override fun onInit() {
        super.onInit()
        // The collectors start only here, so the state keeps its initial values until onInit runs.
        observeData()
        observeRent()
    }

    private suspend fun checkRadar() {
        // Runs the status check on the default dispatcher, and the rent collector waits until the
        // check returns.
        withContext(dispatchersProvider.defaultDispatcher) {
            radarStatusChecker.checkStatus()
        }
    }

    private fun observeRent() {
        rentObserver.observe()
            .onEach { rent ->
                if (rent == null) return@onEach

                if (stateLiveData.value?.activeState == FiltersWidgetViewState.ActiveState.RADAR) {
                    checkRadar()
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun observeData() {
        // combine waits for both flows to emit once before the first update, then recomputes on
        // every emission from either flow.
        combine(
            flow = activeFiltersObserver.observeOptions(),
            flow2 = radarStatusObserver.observeStatus(false),
        ) { filters, radarStatus ->
            stateLiveData.value = stateLiveData.value?.copy(
                activeState = when {
                    // Radar wins over filters: an enabled radar with two active filters still
                    // gives RADAR, and FILTER needs radar not enabled plus a non-empty filter
                    // list.
                    radarStatus is RadarStatus.Enabled -> FiltersWidgetViewState.ActiveState.RADAR
                    filters.isNotEmpty() -> FiltersWidgetViewState.ActiveState.FILTER
                    else -> FiltersWidgetViewState.ActiveState.NONE
                },
            )
        }.ignoreFlowErrors().launchIn(viewModelScope)

        mapControlsDataObserver.observe()
            .onEach { mapControlsData ->
                stateLiveData.value = stateLiveData.value?.copy(
                    hasText = mapControlsData.filter != null,
                )
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    fun clearFilters() {
        filtersWidgetInteractor.setHintEnabled(false)
        // Only the hint flag changes; visibility, activeState and hasText are kept.
        stateLiveData.value = stateLiveData.value?.copy(
            hint = false
        )
    }
}
