/*
 * Handles a burger-button click by sending the view one command that opens the drawer. It does not
 * read or change either payload, launches no coroutine and emits no follow-up intents.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.domain.DispatchersProvider

internal class OpenBurgerEffect : MapEffect<MapIntent.View.HandleBurgerClick> {
    /**
     * Sends a one-element list holding ChangeDrawerState(true), so each click sends the same open
     * command again. The other callbacks are accepted only to fit the MapEffect signature.
     */
    override fun apply(
        intent: MapIntent.View.HandleBurgerClick,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) = commandsOut(listOf(CarsViewCommand.ChangeDrawerState(true)))
}
