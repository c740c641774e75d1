/*
 * Starts a radar status check in the background when the map receives CheckRadarStatus. It writes
 * no payloads, commands or intents; its only effect is the checker call, with any error logged.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.radar.domain.interactor.RadarStatusChecker
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

class CheckRadarStatusEffect(
    private val radarStatusChecker: RadarStatusChecker,
) : MapEffect<MapIntent.CheckRadarStatus> {

    override fun apply(
        intent: MapIntent.CheckRadarStatus,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // The check runs on the default dispatcher inside a coroutine on the given scope, so apply
        // returns at once; failures go to onError and are logged through Timber rather than
        // reaching the caller.
        coroutineScope.launchWithDefaults(
            block = {
                withContext(dispatchersProvider.defaultDispatcher) {
                    radarStatusChecker.checkStatus()
                }
            },
            onError = { Timber.e(it) },
        )
    }
}
