/*
 * Publishes whether car highlights may be updated on the map, and recomputes that flag whenever
 * one of several camera, car data, rent, focus, car list or map-readiness sources emits. apply
 * publishes once from the current state first. It then starts a combined collection in the given
 * scope and registers that job in jobsHolder under a fixed key. The combined values are thrown
 * away: the private helper instead reads current values from the map-ready, free-cars-mode, rent
 * and camera observers and passes them to the validator. The payload and command callbacks of
 * apply are not used.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import ru.belnolor.cars.data.interactor.MapMediator
import ru.belnolor.cars.data.mapper.CarsHighlightUpdateAllowingValidator
import ru.belnolor.cars.domain.interactor.CarFocusObserver
import ru.belnolor.cars.domain.interactor.CarsHighlightUpdateAllowingPublisher
import ru.belnolor.cars.domain.interactor.CarsMapCameraObserver
import ru.belnolor.cars.domain.interactor.CarsObserver
import ru.belnolor.cars.domain.interactor.FreeCarsModeObserver
import ru.belnolor.cars.domain.interactor.MapReadyStateObserver
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider

/**
 * mapMediator, carFocusObserver and carsObserver serve only as change triggers for the combined
 * flow; the validator never receives their values.
 */
class StartObserveCarsHighlightsUpdateAllowingEffect(
      private val mapMediator: MapMediator,
      private val carsMapCameraObserver: CarsMapCameraObserver,
      private val carsHighlightUpdateAllowingPublisher: CarsHighlightUpdateAllowingPublisher,
      private val carsHighlightUpdateAllowingValidator: CarsHighlightUpdateAllowingValidator,
      private val freeCarsModeObserver: FreeCarsModeObserver,
      private val rentObserver: RentObserver,
      private val carFocusObserver: CarFocusObserver,
      private val carsObserver: CarsObserver,
      private val mapReadyStateObserver: MapReadyStateObserver,
      private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StartObserveCarsHighlightUpdateAllowing> {

      override fun apply(
        intent: MapIntent.StartObserveCarsHighlightUpdateAllowing,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
            // This call is needed because combine runs its lambda only after every source has
            // emitted at least once, so without it nothing would be published until the slowest of
            // the eight sources produces its first value.
            publishHighlightUpdateAllowing()

            // Re-evaluate the allowance whenever any of these sources emits
            val combineFlows = arrayOf<Flow<Any?>>(
                  carsMapCameraObserver.observeCamera(),
                  mapMediator.observeCarsData(),
                  rentObserver.observe(),
                  freeCarsModeObserver.observe(),
                  carFocusObserver.observeFocusedCar(),
                  carFocusObserver.observeFocusState(),
                  carsObserver.observeCars(),
                  mapReadyStateObserver.observeMapReady(),
            )
            // The lambda ignores the emitted array and re-reads state through the observers'
            // accessors, so each publish reflects observer state at that moment. A burst of
            // changes across several sources can publish the same flag several times in a row.
            combine(*combineFlows) { publishHighlightUpdateAllowing() }
                  .ignoreFlowErrors()
                  .launchIn(coroutineScope)
                  .putJob("observe_cars_highlight_update_allowing", jobsHolder)
      }

      private fun publishHighlightUpdateAllowing() {
            val allowed = carsHighlightUpdateAllowingValidator.isHighlightUpdateAllowed(
                  isMapReady = mapReadyStateObserver.get(),
                  freeCarsMode = freeCarsModeObserver.get(),
                  rent = rentObserver.rent,
                  camera = carsMapCameraObserver.get()
            )
            // Runs on every trigger, whether or not the result differs from the previous one.
            carsHighlightUpdateAllowingPublisher.publish(allowed)
      }
}
