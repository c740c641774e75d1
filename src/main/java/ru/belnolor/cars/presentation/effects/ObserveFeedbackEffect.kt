/*
 * Turns rent feedback triggers into navigation to the feedback screen. apply starts collecting the
 * trigger observer in the caller's scope and returns at once. For each trigger it asks the
 * interactor for feedback data on the default dispatcher, then navigates only if that data is
 * non-null. The returned job is not stored, so collection runs until the flow completes or
 * coroutineScope is cancelled.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.cars.navigation.CarsPath
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.MapCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.rent_feedback.domain.interactor.RentFeedbackInteractor
import ru.belnolor.rent_feedback.domain.interactor.RentFeedbackTriggerObserver
import ru.belnolor.rent_feedback.navigation.RentFeedbackStartParams
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider

internal class ObserveFeedbackEffect(
    private val triggerObserver: RentFeedbackTriggerObserver,
    private val interactor: RentFeedbackInteractor,
    private val coordinator: Coordinator<CarsPath>
) : MapEffect<MapIntent.ObserveFeedback> {

    /**
     * Uses only coroutineScope, dispatchersProvider and the injected dependencies. The payloads,
     * commandsOut and intentsOut are untouched, so this effect never changes view state directly.
     */
    override fun apply(
        intent: MapIntent.ObserveFeedback,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // onEach suspends per element, so triggers are handled one at a time and a slow
        // requestFeedback delays the next trigger.
        triggerObserver.observe()
            .onEach { trigger ->
                val collectedData = withContext(dispatchersProvider.defaultDispatcher) {
                    // withContext runs only the request on the default dispatcher and then returns
                    // to the collecting context, so navigate below runs back on that context.
                    interactor.requestFeedback(trigger.rentId)
                }
                // A null result drops the trigger silently: no navigation and no retry.
                collectedData?.let {
                    // The same rentId is paired with the fetched data. For example, rentId 7 with
                    // data D navigates to Feedback(RentFeedbackStartParams(7, D)).
                    coordinator.navigate(CarsPath.Feedback(RentFeedbackStartParams(trigger.rentId, it)))
                }
            }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
    }
}
