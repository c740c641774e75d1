/*
 * Handles a plain tap on the map by sending the coordinator to the Cars path, but only when the
 * current objects payload allows clicks.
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
import ru.belnolor.util.domain.DispatchersProvider

internal class ClickMapEffect(
    private val coordinator: Coordinator<CarsPath>
) : MapEffect<MapIntent.View.HandleMapClick> {

    override fun apply(
        intent: MapIntent.View.HandleMapClick,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        val objectsPayload = objectsPayloadIn()
        // The flag is read fresh through objectsPayloadIn at tap time, so a tap while allowClicks
        // is false produces no navigation and no other output.
        if (!objectsPayload.allowClicks) return

        coordinator.navigate(CarsPath.Cars)
    }
}
