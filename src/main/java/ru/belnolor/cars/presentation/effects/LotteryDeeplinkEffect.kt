/*
 * Reacts to a forced lottery deeplink by fetching the current challenge shaker status and handing
 * its UI block action to the shared action processor. The status request runs on the default
 * dispatcher inside a coroutine launched in the given scope. The processor is called after the
 * request returns, back in the context the coroutine was started with.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.challenge_shaker.data.interactor.ChallengeShakerInteractor
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider

class LotteryDeeplinkEffect(
    private val commonActionProcessor: CommonActionProcessor,
    private val challengeShakerInteractor: ChallengeShakerInteractor
) : MapEffect<MapIntent.ObserveForceDeeplinks.LotteryAction> {

    override fun apply(
        intent: MapIntent.ObserveForceDeeplinks.LotteryAction,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        coroutineScope.runCoroutine {
            // withContext suspends until getStatus finishes, so processAction only ever sees a
            // complete status. If getStatus throws, processAction is never reached.
            val status = withContext(dispatchersProvider.defaultDispatcher) {
                challengeShakerInteractor.getStatus()
            }
            commonActionProcessor.processAction(status.uiBlockAction)
        }
    }
}
