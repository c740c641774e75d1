/*
 * Hosts the search flow's navigation. Once initialised, it listens for radar results. A found or
 * booked result leaves the flow, and a cancelled one returns to search. openDestination turns the
 * optional sub-path from the start parameters into at most one coordinator navigation.
 */
package ru.belnolor.search.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.radar.domain.entity.RadarResult
import ru.belnolor.radar.domain.interactor.RadarResultObserver
import ru.belnolor.radar.navigation.RadarStartParams
import ru.belnolor.search.navigation.DeliSearchPath
import ru.belnolor.search.navigation.DeliSearchStartParams
import ru.belnolor.search.navigation.params.FilterStartParams
import ru.belnolor.search.navigation.params.SearchStartParams
import ru.belnolor.util.coroutine.CoroutineRunner
import timber.log.Timber

internal class DeliSearchHostViewModel(
    private val coordinator: Coordinator<DeliSearchPath>,
    private val radarResultObserver: RadarResultObserver,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * Collection is tied to viewModelScope, so it stops when the view model is cleared. The catch
     * only logs at debug level, so any upstream error also ends the subscription for good.
     */
    private fun listenRadarResult() {
        radarResultObserver.results()
            .onEach {
                when (it) {
                    is RadarResult.Founded, is RadarResult.Booked -> {
                        coordinator.navigate(DeliSearchPath.Exit)
                    }
                    is RadarResult.Cancelled -> {
                        // Cancelling the radar reopens search with a Search path built without
                        // arguments, not with any earlier selected option.
                        coordinator.navigate(DeliSearchPath.Search())
                    }
                }
            }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    override fun onInit() {
        super.onInit()
        // Results are only acted on after onInit, since the subscription starts here.
        listenRadarResult()
    }

    fun openDestination(params: DeliSearchStartParams) {
        when (val destination = params.subPath) {
            // With no sub-path, nothing is navigated and the host keeps whatever the coordinator
            // currently shows.
            null -> Unit
            is DeliSearchStartParams.Destination.RadarSetup -> {
                // Both radar destinations lead to the same Radar path and differ only in the inner
                // destination: Setup here, Search below.
                coordinator.navigate(
                    DeliSearchPath.Radar(
                        RadarStartParams(RadarStartParams.Destination.Setup)
                    )
                )
            }
            is DeliSearchStartParams.Destination.RadarActive -> {
                coordinator.navigate(
                    DeliSearchPath.Radar(
                        RadarStartParams(RadarStartParams.Destination.Search)
                    )
                )
            }
            is DeliSearchStartParams.Destination.Filters -> {
                // The selected class id is handed on so the filter screen can open that class's
                // page once its models load.
                coordinator.navigate(
                    DeliSearchPath.Filter(
                        FilterStartParams(destination.selectedClassId)
                    )
                )
            }
            is DeliSearchStartParams.Destination.Search -> {
                coordinator.navigate(
                    DeliSearchPath.Search(SearchStartParams(destination.selectedOptionId))
                )
            }
        }
    }
}
