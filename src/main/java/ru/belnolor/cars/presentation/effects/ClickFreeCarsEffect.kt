/*
 * Toggles the free cars mode when its map button is tapped, except while navigation mode is
 * enabled. The current mode is read from FreeCarsModeObserver, and the next one is written through
 * FreeCarsModePublisher. Turning the mode off also collapses the car card and requests a camera
 * move, while turning it on logs an analytics event.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.analytics.Analytics
import ru.belnolor.car.domain.entity.CarCardAction
import ru.belnolor.car.domain.interactor.CarCardActionPublisher
import ru.belnolor.cars.data.analytics.CarsEvents
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.interactor.FreeCarsModeObserver
import ru.belnolor.cars.domain.interactor.FreeCarsModePublisher
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.map_new.domain.entity.NavigationMode
import ru.belnolor.util.domain.DispatchersProvider

class ClickFreeCarsEffect(
    private val freeCarsModePublisher: FreeCarsModePublisher,
    private val carCardActionPublisher: CarCardActionPublisher,
    private val analytics: Analytics,
    private val carsEvents: CarsEvents,
    private val freeCarsModeObserver: FreeCarsModeObserver
) : MapEffect<MapIntent.View.HandleFreeCarsClick> {

    override fun apply(
        intent: MapIntent.View.HandleFreeCarsClick,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Clicks during enabled navigation are dropped before the mode is read, so no event is
        // logged and the mode does not change.
        if (objectsPayloadIn().navigationMode is NavigationMode.Enabled) {
            return
        }

        when (freeCarsModeObserver.get()) {
            is FreeCarsMode.Off -> {
                analytics.logEvent(carsEvents.freeCarsEvent())
                // Off moves to AwaitingOn, not directly to On, and the analytics event is logged
                // only on this path.
                freeCarsModePublisher.publish(FreeCarsMode.AwaitingOn)
            }
            is FreeCarsMode.NotAllowed -> Unit
            is FreeCarsMode.On, is FreeCarsMode.AwaitingOn -> {
                freeCarsModePublisher.publish(FreeCarsMode.Off)
                carCardActionPublisher.publish(CarCardAction.Collapse)
                // Turning off, from either On or AwaitingOn, sends a move to the focused bound
                // location with bearing 0.0, the same value the Compass case of the location click
                // uses.
                intentsOut(listOf(MapIntent.MoveToFocussedBoundLocation(0.0)))
            }
        }
    }
}
