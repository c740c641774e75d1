package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.domain.interactor.CarsMapDeeplinkObserver
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.registerJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider

/**
 * Forwards each deeplink from the observer to the map as a HandleDeeplink intent.
 */
class StartObserveCarsMapDeeplinkEffect(
      private val carsMapDeeplinkObserver: CarsMapDeeplinkObserver,
      private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StartObserveCarsMapDeeplink> {

      override fun execute(
            intent: MapIntent.StartObserveCarsMapDeeplink,
            coroutineScope: CoroutineScope,
            dispatchersProvider: DispatchersProvider,
            objectsPayloadIn: () -> Any?,
            controlsPayloadIn: () -> Any?,
            objectsPayloadOut: (payload: Any) -> Unit,
            controlsPayloadOut: (payload: Any) -> Unit,
            commandsOut: (command: Any) -> Unit,
            intentsOut: (intent: Any) -> Unit,
      ) {
            // Deeplinks are handled one at a time in emission order, for as long as coroutineScope
            // is active.
            carsMapDeeplinkObserver
                  .observeDeeplinks()
                  .onEach {
                        // The intent is sent wrapped in a one-element list, not as a bare intent.
                        intentsOut.invoke(listOf(MapIntent.HandleDeeplink(it)))
                  }
                  .ignoreFlowErrors()
                  .launchIn(coroutineScope)
                  .registerJob("observe_cars_map_deeplink", jobsHolder)
      }
}
