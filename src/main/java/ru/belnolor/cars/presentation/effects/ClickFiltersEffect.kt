/*
 * Opens the filters screen when the filters control is tapped, by navigating the cars coordinator
 * to CarsPath.Filters.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.navigation.CarsPath
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.search.navigation.DeliSearchStartParams
import ru.belnolor.util.domain.DispatchersProvider

class ClickFiltersEffect(private val coordinator: Coordinator<CarsPath>) :
    MapEffect<MapIntent.View.HandleFiltersClick> {

    /**
     * The intent's contents and all payload callbacks are ignored. Every click produces the same
     * navigation, with DeliSearchStartParams built from null, so each call passes the same null
     * argument into the start params.
     */
    override fun apply(
        intent: MapIntent.View.HandleFiltersClick,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) = coordinator.navigate(
        CarsPath.Filters(DeliSearchStartParams(null))
    )
}
