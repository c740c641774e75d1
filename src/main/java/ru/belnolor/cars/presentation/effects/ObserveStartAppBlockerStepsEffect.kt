/*
 * Turns the current start-up blocker step into a map intent, holding steps back while the cars map
 * overlay is shown and no rent is active. apply starts the step publisher, then launches two
 * collectors whose jobs are registered in jobsHolder under separate keys. Both collectors share
 * isCarsMapOverlayShown: the overlay collector sets it when the overlay appears, and the current
 * step is dispatched once the overlay goes away. dispatchStep ends the chain with CheckUpdateCars
 * when the step is End or absent.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.domain.entity.StartAppBlockerStep
import ru.belnolor.cars.domain.interactor.CarsMapOverlayObserver
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepObserver
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepPublisher
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider

class ObserveStartAppBlockerStepsEffect(
    private val startAppBlockerStepObserver: StartAppBlockerStepObserver,
    private val startAppBlockerStepPublisher: StartAppBlockerStepPublisher,
    private val carsMapOverlayObserver: CarsMapOverlayObserver,
    private val rentObserver: RentObserver,
    private val jobsHolder: JobsHolder
) : MapEffect<MapIntent.StartAppBlockerStep.ObserveStartAppBlockerSteps> {

    /**
     * This is true from the moment the overlay is reported shown until a step is dispatched. It
     * lets the overlay collector dispatch once per shown-then-hidden cycle instead of on every
     * hidden emission.
     */
    private var isCarsMapOverlayShown = false

    override fun apply(
        intent: MapIntent.StartAppBlockerStep.ObserveStartAppBlockerSteps,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {

        // The publisher is started before steps are observed. dispatchStep stops it again when the
        // chain reaches End or has no step.
        startAppBlockerStepPublisher.start()

        startAppBlockerStepObserver
            .observeSteps()
            .onEach {
                val hasCurrentRent = rentObserver.rent != null
                // A step is dispatched right away when the overlay is hidden or a rent exists;
                // otherwise it is left for the overlay collector. The flag is cleared here so that
                // a later hide does not dispatch a second time.
                if (carsMapOverlayObserver.get().not() || hasCurrentRent) {
                    isCarsMapOverlayShown = false
                    dispatchStep(intentsOut)
                }
            }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
            .apply { putJob(this, "step_blockers_completed_steps_observe", jobsHolder) }

        carsMapOverlayObserver
            .observe()
            .onEach { isShown ->
                if (isShown) {
                    isCarsMapOverlayShown = true
                }
                val hasCurrentRent = rentObserver.rent != null
                // Example with no rent: an emission of true sets the flag and dispatches nothing.
                // A following false gives (true || false) && true, so the flag is cleared and the
                // current step is dispatched. With a rent active, a true emission dispatches at
                // once. A false with the flag unset does nothing.
                if ((isShown.not() || hasCurrentRent) && isCarsMapOverlayShown) {
                    isCarsMapOverlayShown = false
                    dispatchStep(intentsOut)
                }
            }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
            .apply { putJob(this, "step_blockers_overlay_map_observe", jobsHolder) }
    }

    private fun dispatchStep(intentsOut: (List<MapIntent>) -> Unit) {
        // While the observer reports blocking, nothing is emitted. Only a later emission from
        // either collector calls this method again.
        if (startAppBlockerStepObserver.isBlocking()) {
            return
        }
        when (val currentStep = startAppBlockerStepObserver.getCurrentStep()) {
            is StartAppBlockerStep.End, null -> {
                startAppBlockerStepPublisher.stop()
                intentsOut(listOf(MapIntent.CheckUpdateCars))
            }
            else -> emitStepIntent(currentStep, intentsOut)
        }
    }

    private fun emitStepIntent(
        step: StartAppBlockerStep,
        intentsOut: (List<MapIntent>) -> Unit
    ) {
        // Each listed step type maps to exactly one intent. Deeplink uses HandleDeeplink with its
        // default arguments. Any other subtype emits nothing.
        when (step) {
            is StartAppBlockerStep.LocationPermissions ->
                intentsOut(listOf(MapIntent.StartAppBlockerStep.CheckLocationPermissions))
            is StartAppBlockerStep.LocationEnabled ->
                intentsOut(listOf(MapIntent.StartAppBlockerStep.CheckLocationEnabled))
            is StartAppBlockerStep.StoriesTutorial ->
                intentsOut(listOf(MapIntent.StartAppBlockerStep.CheckTutorialStories))
            is StartAppBlockerStep.StoriesInApp ->
                intentsOut(listOf(MapIntent.StartAppBlockerStep.CheckInAppStories))
            is StartAppBlockerStep.Deeplink ->
                intentsOut(listOf(MapIntent.HandleDeeplink()))
            is StartAppBlockerStep.AppUpdates ->
                intentsOut(listOf(MapIntent.StartAppBlockerStep.CheckAppUpdates))
            is StartAppBlockerStep.RatingChanges ->
                intentsOut(listOf(MapIntent.StartAppBlockerStep.CheckRatingChanges))
            is StartAppBlockerStep.Debt ->
                intentsOut(listOf(MapIntent.StartAppBlockerStep.CheckDebt))
            is StartAppBlockerStep.ClosestCar ->
                intentsOut(listOf(MapIntent.StartAppBlockerStep.CheckClosestCar))
            is StartAppBlockerStep.ScreenAction ->
                intentsOut(listOf(MapIntent.StartAppBlockerStep.CheckScreenAction))
            else -> return
        }
    }
}
