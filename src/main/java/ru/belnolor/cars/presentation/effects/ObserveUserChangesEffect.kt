/*
 * Re-emits the current controls payload each time the user profile flow emits. The consumer of
 * controlsPayloadOut therefore receives the payload again after every profile change.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider

class ObserveUserChangesEffect(
    private val profileInteractor: GetProfileInteractor,
) : MapEffect<MapIntent.ObserveUserChanges> {

    override fun apply(
        intent: MapIntent.ObserveUserChanges,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // The profile value itself is unused, and the emission only acts as a trigger. The payload
        // is passed out exactly as controlsPayloadIn returns it.
        profileInteractor.getProfileFlow().onEach {
            controlsPayloadOut(controlsPayloadIn())
        }.ignoreFlowErrors().launchIn(coroutineScope)
    }
}
