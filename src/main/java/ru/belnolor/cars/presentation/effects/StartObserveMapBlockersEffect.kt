/*
 * Runs two collectors, one on blocker changes and one on the map overlay, and both can call
 * dispatchBlockerSteps. That method reads the current blocker and emits the intent for the next
 * check in the chain. The collectors share the mutable blockerShown flag: the overlay collector
 * sets it, and every dispatch clears it. A rent being present bypasses the overlay conditions in
 * both collectors. Each job goes through ignoreFlowErrors and is stored in jobsHolder under its
 * own key.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.domain.entity.CarsMapBlocker
import ru.belnolor.cars.domain.interactor.CarsMapBlockersObserver
import ru.belnolor.cars.domain.interactor.CarsMapOverlayObserver
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider

/**
 * Следит за блокерами и оверлеем карты и запускает следующий шаг цепочки проверок блокеров.
 */
@Deprecated("")
class StartObserveMapBlockersEffect(
    private val carsMapBlockersObserver: CarsMapBlockersObserver,
    private val carsMapOverlayObserver: CarsMapOverlayObserver,
    private val jobsHolder: JobsHolder,
    private val rentObserver: RentObserver,
) : MapEffect<MapIntent.CarsMapBlocker.StartObserveMapBlockers> {

    /**
     * The flag is set when the overlay reports true and cleared on every dispatch, so the overlay
     * collector dispatches at most once per shown period.
     */
    private var blockerShown: Boolean = false

    override fun apply(
        intent: MapIntent.CarsMapBlocker.StartObserveMapBlockers,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        carsMapBlockersObserver.observeBlockers()
            .onEach {
                // A blocker change advances the chain only when the overlay's current value is
                // false or a rent exists. Otherwise, the overlay collector triggers the step
                // later.
                if (!carsMapOverlayObserver.get() || rentObserver.rent != null) {
                    blockerShown = false
                    dispatchBlockerSteps(intentsOut)
                }
            }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
            .putJob("step_blockers_completed_steps_observe", jobsHolder)

        carsMapOverlayObserver.observe()
            .onEach { mapShown ->
                if (mapShown) blockerShown = true
                // Example: with no rent, an overlay emission of true sets the flag, but (!true ||
                // false) is false, so nothing happens. A later false gives true && true, so the
                // step dispatches and the flag is cleared. A further false then does nothing. With
                // a rent present, a true emission dispatches at once, because the flag was just
                // set.
                if ((!mapShown || rentObserver.rent != null) && blockerShown) {
                    blockerShown = false
                    dispatchBlockerSteps(intentsOut)
                }
            }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
            .putJob("step_blockers_overlay_map_observe", jobsHolder)
    }

    // По текущему блокеру выбирает следующий шаг проверки
    private fun dispatchBlockerSteps(intentsOut: (List<MapIntent>) -> Unit) {
        // Stories leads to the updates check plus deeplink handling. Updates leads to the rating
        // check, Rating to the debt check, Debt to the closest-car check and ClosestCar to the
        // screen action check. Any other value emits no intent.
        when (carsMapBlockersObserver.get()) {
            is CarsMapBlocker.Stories -> intentsOut(
                listOf(MapIntent.StartAppBlockerStep.CheckAppUpdates, MapIntent.HandleDeeplink())
            )
            is CarsMapBlocker.Updates -> intentsOut(listOf(MapIntent.StartAppBlockerStep.CheckRatingChanges))
            is CarsMapBlocker.Rating -> intentsOut(listOf(MapIntent.StartAppBlockerStep.CheckDebt))
            is CarsMapBlocker.Debt -> intentsOut(listOf(MapIntent.StartAppBlockerStep.CheckClosestCar))
            is CarsMapBlocker.ClosestCar -> intentsOut(listOf(MapIntent.StartAppBlockerStep.CheckScreenAction))
            else -> Unit
        }
    }

}
