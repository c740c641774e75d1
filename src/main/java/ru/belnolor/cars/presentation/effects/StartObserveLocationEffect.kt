/*
 * Streams user location updates into the controls payload. Each emitted location replaces
 * userLocation in a copy of the controls payload and is written back through controlsPayloadOut.
 * The flow passes through ignoreFlowErrors, is launched in the caller's scope, and its job is
 * stored in jobsHolder under a fixed key.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider

class StartObserveLocationEffect(
    private val userLocationInteractor: UserLocationInteractor,
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StartObserveLocation> {

    override fun apply(
        intent: MapIntent.StartObserveLocation,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // The payload is read through controlsPayloadIn at each emission, so fields changed
        // elsewhere in the meantime are kept and only userLocation is overwritten.
        userLocationInteractor.getLocationUpdates()
            .onEach { controlsPayloadOut(controlsPayloadIn().copy(userLocation = it)) }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
            .putJob("location_observe_job", jobsHolder)
    }

}
