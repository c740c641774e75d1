/*
 * Starts the blockers that run when the map opens, in one of two ways chosen by the
 * NewMapStartScenario flag. With the flag on, the start-step publisher is restarted; with it off,
 * the Start blocker is published to the map blockers publisher. These are the same two flows that
 * HandleDeeplinkEffect reads to decide if the start scenario is still pending, so this intent sets
 * what that check sees. None of the payload, command or intent callbacks are used.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope

import ru.belnolor.cars.domain.entity.CarsMapBlocker
import ru.belnolor.cars.domain.interactor.CarsMapBlockersPublisher
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepPublisher
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.MapCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.ifEnabled
import ru.belnolor.util.domain.DispatchersProvider

internal class InitStartAppBlockerStepsEffect(
    private val startAppBlockerStepPublisher: StartAppBlockerStepPublisher,
    private val carsMapBlockersPublisher: CarsMapBlockersPublisher,
) : MapEffect<MapIntent.InitStartAppBlockerSteps> {

    override fun apply(
        intent: MapIntent.InitStartAppBlockerSteps,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // The ifEnabled and ifDisabled calls are chained on the same flag, so each flag state
        // drives its own start flow.
        Feature.NewMapStartScenario.ifEnabled {
            startAppBlockerStepPublisher.restart()
        }.ifDisabled {
            carsMapBlockersPublisher.publish(CarsMapBlocker.Start)
        }
    }
}
