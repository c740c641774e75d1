/*
 * Handles the in-app stories step of the start-app blocker flow by looking once at the rent state.
 * With no rent it asks the map for an in-app stories update through a new intent; with a rent it
 * publishes the StoriesInApp step straight away. The check runs in a coroutine launched on the
 * given scope, and the second lambda given to launchWithDefaults also publishes StoriesInApp.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import ru.belnolor.cars.domain.entity.StartAppBlockerStep
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepPublisher
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

class CheckInAppStoriesEffect(
    private val startAppBlockerStepPublisher: StartAppBlockerStepPublisher,
    private val rentObserver: RentObserver
) : MapEffect<MapIntent.StartAppBlockerStep.CheckInAppStories> {

    /**
     * Holds the collection started by the latest apply call so that its own onEach can cancel it;
     * a later apply call overwrites it.
     */
    private var job: Job? = null

    override fun apply(
        intent: MapIntent.StartAppBlockerStep.CheckInAppStories,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        coroutineScope.launchWithDefaults({
            // take(1) limits the reaction to the first emitted value, and the branch then reads
            // rentObserver.rent rather than the emitted item.
            job = rentObserver.observe().take(1).onEach {
                if (rentObserver.rent == null) {
                    intentsOut(listOf(MapIntent.UpdateInAppStories))
                } else {
                    startAppBlockerStepPublisher.publish(StartAppBlockerStep.StoriesInApp)
                }
                job?.cancel()
            }.launchIn(this)
        }) {
            startAppBlockerStepPublisher.publish(StartAppBlockerStep.StoriesInApp)
        }
    }
}
