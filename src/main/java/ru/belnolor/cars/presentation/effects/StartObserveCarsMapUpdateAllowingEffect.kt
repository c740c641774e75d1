/*
 * Publishes whether the cars map may be updated, and recomputes the flag when focus, camera,
 * free-cars mode, rent state, the car list or map readiness changes. apply publishes once
 * immediately, then collects a combine of those sources in the given scope and registers the job
 * in jobsHolder under a fixed key. The combined values are dropped. The private helper instead
 * reads eight current values straight from the observers and hands them to the validator, whose
 * result goes to the publisher.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import ru.belnolor.cars.data.mapper.CarsMapUpdateAllowingValidator
import ru.belnolor.cars.domain.interactor.CarFocusObserver
import ru.belnolor.cars.domain.interactor.CarsLoadAreaObserver
import ru.belnolor.cars.domain.interactor.CarsMapCameraObserver
import ru.belnolor.cars.domain.interactor.CarsMapUpdateAllowingPublisher
import ru.belnolor.cars.domain.interactor.CarsModelsObserver
import ru.belnolor.cars.domain.interactor.CarsObserver
import ru.belnolor.cars.domain.interactor.FreeCarsModeObserver
import ru.belnolor.cars.domain.interactor.MapReadyStateObserver
import ru.belnolor.cars.domain.interactor.RentMapUpdatesObserver
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.domain.DispatchersProvider

/**
 * carsLoadAreaObserver and carsModelsObserver are read only inside the helper and have no flow in
 * the combine. A change in either of them alone therefore triggers no re-evaluation; their current
 * value is picked up at the next trigger from another source.
 */
class StartObserveCarsMapUpdateAllowingEffect(
      private val carsMapUpdateAllowingPublisher: CarsMapUpdateAllowingPublisher,
      private val carsMapCameraObserver: CarsMapCameraObserver,
      private val freeCarsModeObserver: FreeCarsModeObserver,
      private val carsLoadAreaObserver: CarsLoadAreaObserver,
      private val carFocusObserver: CarFocusObserver,
      private val rentMapUpdatesObserver: RentMapUpdatesObserver,
      private val carsMapUpdateAllowingValidator: CarsMapUpdateAllowingValidator,
      private val carsModelsObserver: CarsModelsObserver,
      private val carsObserver: CarsObserver,
      private val mapReadyStateObserver: MapReadyStateObserver,
      private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StartObserveCarsMapUpdateAllowing> {

      override fun apply(
        intent: MapIntent.StartObserveCarsMapUpdateAllowing,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
            // Publishes from the current state straight away, because combine waits until all
            // seven sources have emitted once before it runs its lambda.
            publishMapUpdateAllowing()

            // Re-evaluate the allowance whenever any of these sources emits
            val combineFlows = arrayOf<Flow<Any?>>(
                  carFocusObserver.observeFocusedCar(),
                  carsMapCameraObserver.observeCamera(),
                  freeCarsModeObserver.observe(),
                  rentMapUpdatesObserver.noRentFlow,
                  rentMapUpdatesObserver.inRentFlow,
                  carsObserver.observeCars(),
                  mapReadyStateObserver.observeMapReady(),
            )
            // Unlike the highlight and deeplink effects, this chain has no error-ignoring step, so
            // an exception from any source ends this collection and the flag stops being
            // re-published.
            combine(*combineFlows) { _ -> publishMapUpdateAllowing() }
                  .launchIn(coroutineScope)
                  .putJob("observe_map_update_allowing", jobsHolder)
      }

      private fun publishMapUpdateAllowing() {
            // noRent and inRent are read as plain properties next to their noRentFlow and
            // inRentFlow triggers, and are passed as addressAutofocus and hasPendingOrder
            // respectively.
            val allowed = carsMapUpdateAllowingValidator.isMapUpdateAllowed(
                  isMapReady = mapReadyStateObserver.get(),
                  addressAutofocus = rentMapUpdatesObserver.noRent,
                  hasPendingOrder = rentMapUpdatesObserver.inRent,
                  carId = carFocusObserver.focusedCarId(),
                  freeCarsMode = freeCarsModeObserver.get(),
                  camera = carsMapCameraObserver.get(),
                  carsLoadState = carsLoadAreaObserver.get(),
                  carsByModels = carsModelsObserver.get()
            )
            carsMapUpdateAllowingPublisher.publish(allowed)
      }
}
