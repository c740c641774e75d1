/*
 * Handles a click on the support entry by navigating to the support screen. The start parameters
 * mark the map as the source, so the support flow can tell where it was opened from.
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
import ru.belnolor.support.navigation.SupportStartParams
import ru.belnolor.util.domain.DispatchersProvider

internal class OpenSupportEffect(private val coordinator: Coordinator<CarsPath>) : MapEffect<MapIntent.View.HandleSupportClick> {
    /**
     * The result is always Source.MAP, whatever the intent holds, and no commands or intents are
     * emitted.
     */
    override fun apply(
        intent: MapIntent.View.HandleSupportClick,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) = coordinator.navigate(CarsPath.Support(SupportStartParams(SupportStartParams.Source.MAP)))
}
