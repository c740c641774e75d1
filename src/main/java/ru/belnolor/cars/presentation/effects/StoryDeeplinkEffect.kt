/*
 * Handles a forced story deeplink in two steps. It reports the story id to the tutorial interactor
 * on a background coroutine and, in the same call, opens that single story through the cars
 * coordinator. The two steps run independently, so the screen switch does not wait for the
 * interactor.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import ru.belnolor.cars.navigation.CarsPath
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.tutorial.domain.TutorialInteractor
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider

class StoryDeeplinkEffect(
    private val tutorialInteractor: TutorialInteractor,
    private val carsCoordinator: Coordinator<CarsPath>,
) : MapEffect<MapIntent.ObserveForceDeeplinks.StoryAction> {

    override fun apply(
        intent: MapIntent.ObserveForceDeeplinks.StoryAction,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // apply is not suspending, so the interactor call is handed to a coroutine in the given
        // scope instead of running inline.
        coroutineScope.runCoroutine {
            // Runs the interactor call on the default dispatcher rather than on the scope's own
            // dispatcher.
            withContext(dispatchersProvider.defaultDispatcher) {
                tutorialInteractor.onStoryDeeplink(intent.storyId)
            }
        }

        // This call is made from apply itself, outside the coroutine block, so navigation to the
        // same story id happens right away.
        carsCoordinator.navigate(CarsPath.InAppSingleStory(intent.storyId))
    }
}
