/*
 * Turns the observed rent into navigation. Each rent state is mapped to a gas station path, and
 * the path is passed to the coordinator's navigate, which decides how the step is shown.
 */
package ru.belnolor.gas_stations.presentation.host

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.gas_stations.navigation.router.GasStationPath
import ru.belnolor.rent.domain.entity.RentState
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.coroutine.CoroutineRunner
import timber.log.Timber

/**
 * Follows the rent: on the way to the station the fuel card step shows, once fuel is being
 * poured the refueling step.
 */
internal class GasStationHostViewModel(
    private val rentObserver: RentObserver,
    private val coordinator: Coordinator<GasStationPath>,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    override fun onInit() {
        super.onInit()
        // A rent with no state, or in any state other than the two refuel ones, maps to null and
        // is dropped, so the current step stays. distinctUntilChanged keeps repeated states
        // (OnWay, OnWay) from navigating twice. catch logs an error, and the error ends the
        // collection, so no later rent change navigates.
        rentObserver.observe()
            .mapNotNull { rent ->
                when (rent?.state) {
                    is RentState.Refuel.OnWay -> GasStationPath.RefuelCard
                    is RentState.Refuel.InProgress -> GasStationPath.Refueling
                    else -> null
                }
            }
            .distinctUntilChanged()
            .onEach(coordinator::navigate)
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }
}
