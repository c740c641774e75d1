/*
 * Forwards deep links from the cars map deeplink observer back into the map's intent pipeline.
 * Each emitted value is wrapped in a HandleDeeplink intent and passed to intentsOut, so the actual
 * handling happens wherever that intent is processed, not here. The collection runs in the
 * supplied scope, and its job is registered in jobsHolder under a fixed key; the other inputs to
 * apply are unused.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.domain.interactor.CarsMapDeeplinkObserver
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider

class StartObserveCarsMapDeeplinkEffect(
      private val carsMapDeeplinkObserver: CarsMapDeeplinkObserver,
      private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StartObserveCarsMapDeeplink> {

      override fun apply(
        intent: MapIntent.StartObserveCarsMapDeeplink,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
            carsMapDeeplinkObserver
                  .observe()
                  .onEach {
                        // Each emission is sent as its own one-element list, so deep links that
                        // arrive back to back are dispatched in the order they arrived.
                        intentsOut.invoke(listOf(MapIntent.HandleDeeplink(it)))
                  }
                  .ignoreFlowErrors()
                  .launchIn(coroutineScope)
                  .putJob("observe_cars_map_deeplink", jobsHolder)
      }
}
