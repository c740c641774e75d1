/*
 * Host screen logic: on init it routes to the first radar screen and locks the cars map, and on
 * clearing it unlocks the map again.
 */
package ru.belnolor.radar.presentation

import ru.belnolor.cars.domain.entity.CarsMapAction
import ru.belnolor.cars.domain.interactor.CarsMapActionsPublisher
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.radar.navigation.RadarPath
import ru.belnolor.radar.navigation.RadarStartParams
import ru.belnolor.util.coroutine.CoroutineRunner

internal class RadarHostViewModel(
    private val params: RadarStartParams,
    private val navigator: Coordinator<RadarPath>,
    private val carsMapActionsPublisher: CarsMapActionsPublisher,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    override fun onInit() {
        super.onInit()
        // Only Search goes to RadarPath.Search; Setup, and any other destination, goes to Root.
        navigator.navigate(
            if (params.destination is RadarStartParams.Destination.Search) RadarPath.Search else RadarPath.Root
        )
        // Map controls and clicks stay off while radar is open, and onCleared publishes the
        // opposite values.
        carsMapActionsPublisher.publish(CarsMapAction.SetControlsVisibility(false, true))
        carsMapActionsPublisher.publish(CarsMapAction.SetClicksEnabled(false))
    }

    override fun onCleared() {
        super.onCleared()
        carsMapActionsPublisher.publish(CarsMapAction.SetControlsVisibility(true))
        carsMapActionsPublisher.publish(CarsMapAction.SetClicksEnabled(true))
    }
}
