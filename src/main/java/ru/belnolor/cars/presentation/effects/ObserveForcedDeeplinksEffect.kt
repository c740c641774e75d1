/*
 * Forwards forced deeplinks from the cars map observer back into the intent stream as follow-up
 * intents. Lottery and Story deeplinks each map to exactly one intent, and every other deeplink
 * type is dropped. Unlike a fire-and-forget launch, the collecting job is handed to putJob with
 * the key "observe_forced_deeplinks" and jobsHolder, so other code can reach it through that
 * holder.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.domain.interactor.CarsMapDeeplinkObserver
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider

internal class ObserveForcedDeeplinksEffect(
    private val deeplinkObserver: CarsMapDeeplinkObserver,
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.ObserveForceDeeplinks> {

    // Sends a single intent through the intents output
    private fun ((List<MapIntent>) -> Unit).dispatch(intent: MapIntent) {
        invoke(listOf(intent))
    }

    /**
     * Emits the fixed LotteryAction intent; the Lottery deeplink carries no data that is passed
     * on.
     */
    private fun handleLottery(intentsOut: (List<MapIntent>) -> Unit) {
        intentsOut.dispatch(MapIntent.ObserveForceDeeplinks.LotteryAction)
    }

    /**
     * The storyId is passed through unchanged, so Story("abc") becomes StoryAction("abc").
     */
    private fun handleStory(storyId: String, intentsOut: (List<MapIntent>) -> Unit) {
        intentsOut.dispatch(MapIntent.ObserveForceDeeplinks.StoryAction(storyId))
    }

    /**
     * Uses only coroutineScope and intentsOut; payloads and commands are not touched here.
     */
    override fun apply(
        intent: MapIntent.ObserveForceDeeplinks,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // The else branch returns Unit, so unknown deeplink subtypes produce no intent instead of
        // failing.
        deeplinkObserver.observeForces()
            .onEach { deeplink ->
                when (deeplink) {
                    is DeliDeeplink.Lottery -> handleLottery(intentsOut)
                    is DeliDeeplink.Story -> handleStory(deeplink.storyId, intentsOut)
                    else -> Unit
                }
            }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
            .putJob("observe_forced_deeplinks", jobsHolder)
    }
}
