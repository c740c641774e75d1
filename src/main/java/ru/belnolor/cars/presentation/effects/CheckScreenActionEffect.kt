/*
 * Fetches a screen action for the map start flow and runs it, choosing the deeplink screen when a
 * pending deeplink action has an id and the map screen otherwise. The fetch runs on the default
 * dispatcher. After it, the start scenario advances, the held deeplink is cleared and the action
 * goes to the action processor. On failure the error is only logged and the start scenario still
 * advances.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import ru.belnolor.cars.domain.entity.CarsMapBlocker
import ru.belnolor.cars.domain.entity.StartAppBlockerStep
import ru.belnolor.cars.domain.interactor.CarsMapBlockersPublisher
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepPublisher
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.data.interactor.DeeplinkHolder
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.ifEnabled
import ru.belnolor.screens.data.interactor.ScreensInteractor
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

class CheckScreenActionEffect(
    private val actionProcessor: CommonActionProcessor,
    private val screensInteractor: ScreensInteractor,
    private val deeplinkHolder: DeeplinkHolder<DeliDeeplink.Action>,
    private val carsMapBlockersPublisher: CarsMapBlockersPublisher,
    private val startAppBlockerStepPublisher: StartAppBlockerStepPublisher,
) : MapEffect<MapIntent.StartAppBlockerStep.CheckScreenAction> {

    override fun apply(
        intent: MapIntent.StartAppBlockerStep.CheckScreenAction,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // The start scenario advances before the deeplink is cleared. If the fetch throws, onError
        // runs instead, so the deeplink stays in the holder.
        coroutineScope.launchWithDefaults(
            block = {
                val action = withContext(dispatchersProvider.defaultDispatcher) {
                    val deeplinkAction =  deeplinkHolder.get()
                    // A null holder value and an empty actionId both lead to the map type; an
                    // actionId of "" is still passed on as the id.
                    val deeplinkActionId = deeplinkAction?.actionId
                    // A pending deeplink action selects the deeplink screen, otherwise the map screen
                    val type = if (deeplinkActionId.isNullOrEmpty()) "map" else "deeplink"
                    // The returned action comes back to the launching context, where the remaining
                    // steps run.
                    screensInteractor.getScreenAction(type, deeplinkActionId)
                }
                runStartScenario()
                deeplinkHolder.clear()
                actionProcessor.processAction(action)
            },
            onError = {
                Timber.d(it)
                runStartScenario()
            }
        )
    }

    /**
     * Called on both the success and the error path.
     */
    private fun runStartScenario() {
        // With NewMapStartScenario enabled, the ScreenAction blocker step is published; with it
        // disabled, the Stop map blocker is published instead.
        Feature.NewMapStartScenario.ifEnabled {
            startAppBlockerStepPublisher.publish(StartAppBlockerStep.ScreenAction)
        }.ifDisabled {
            carsMapBlockersPublisher.publish(CarsMapBlocker.Stop)
        }
    }
}
